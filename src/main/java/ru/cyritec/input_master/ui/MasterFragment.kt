/*
 * A fragment that walks the user through a payment's input items one at a time, all drawn into one
 * shared editor view. When the walk ends it hands the edited items, document requisites,
 * properties and attachments to the hosting MasterActivity. createUi reads the arguments, keeps
 * the editable items in inputItemsInMaster, wires the shared input, buttons and switches, and
 * shows the item named by currentInputItemId through initInputItem. Next goes through updateState
 * and toNextClick to onOpenItems or onClose, and Up steps one position back. docLD holds the
 * PaymentProperties that drive the currency-control and beneficiary items, and NDS work chains
 * getNDSData, updateNDS and getNewPurpose. Requests run on scope with Dispatchers.IO and post view
 * changes to Main, while setLoading toggles the progress view and the current item's canClose.
 */
package ru.cyritec.input_master.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.tinkoff.decoro.MaskDescriptor
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.cyritec.base.components.decodo.toNumberAccount
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.ui.activity.askReadExternalStoragePermissions
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.PaymentDocumentFileChooserCallback
import ru.cyritec.base.ui.activity.file.chooseDocumentFileForPayment
import ru.cyritec.base.ui.activity.isReadExternalStoragePermissionsResult
import ru.cyritec.base.ui.payment.NdsUIUtil
import ru.cyritec.base.ui.viewmodel.base.parseExceptionMessage
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.DebounceCoroutineValue
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.bank.InnData
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.NdsResult
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.entities.BankEntity
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.contractors.presentation.select.ContractorSelectActivity
import ru.cyritec.directory.repository.GetCurrencyTransactionCodeUseCase
import ru.cyritec.input_master.R
import ru.cyritec.input_master.base.BaseInputMasterFragment
import ru.cyritec.input_master.base.BaseInputMasterViewModel
import ru.cyritec.input_master.data.items.AmountInputItem
import ru.cyritec.input_master.data.items.BankInputItem
import ru.cyritec.input_master.data.items.CommonInputItem
import ru.cyritec.input_master.data.items.CurrencyTransactionCodeInputItem
import ru.cyritec.input_master.data.items.IInputItem
import ru.cyritec.input_master.data.items.IInputItemCallback
import ru.cyritec.input_master.data.items.InnInputItem
import ru.cyritec.input_master.data.items.MaskedUNKInputItem
import ru.cyritec.input_master.data.items.NdsInputItem
import ru.cyritec.input_master.data.items.PayerAccountInputItem
import ru.cyritec.input_master.data.items.PayerNameInputItem
import ru.cyritec.input_master.data.items.PurposePaymentInputItem
import ru.cyritec.input_master.data.items.SearchInputItem
import ru.cyritec.input_master.data.items.simple.ButtonAttachmentsItem
import ru.cyritec.input_master.data.items.simple.ISimpleItem
import ru.cyritec.input_master.data.items.simple.SelectMasterItem
import ru.cyritec.input_master.data.items.simple.SwitchMasterItem
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.databinding.ItemInputMasterBinding
import ru.cyritec.input_master.domain.AccountUseCase
import ru.cyritec.input_master.domain.BankUseCase
import ru.cyritec.input_master.domain.GetNdsPurposeUseCase
import ru.cyritec.input_master.domain.GetPurposeUseCase
import ru.cyritec.input_master.domain.PaymentInteractor
import ru.cyritec.input_master.util.*
import ru.cyritec.mobile.kit.ui.activity.initLightStatusBar
import ru.cyritec.mobile.kit.ui.bottom.LightNotFoundFragment
import ru.cyritec.mobile.kit.ui.edit.CurrencyTextWatcher
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.cursorToEnd
import ru.cyritec.mobile.kit.utils.onTextWithChange
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import java.util.ArrayList
import java.util.HashMap

open class MasterFragment : BaseInputMasterFragment<BaseInputMasterViewModel>(), PaymentDocumentFileChooserCallback, DIAware {

    /**
     * Kodein container built from MasterFragmentDi(this). The `by di.instance()` properties below
     * are delegates, so each dependency is resolved from it on first use, not when the fragment is
     * constructed.
     */
    override val di: DI = DI { MasterFragmentDi(this) }

    /**
     * Inflated once in onCreateView and kept. If the view is recreated, the same binding is
     * returned instead of a new one being inflated.
     */
    lateinit var binding: BaseMasterFragmentBinding

    /**
     * Id of the item on screen. getCurrentItem resolves it in inputItemsInMaster, and every
     * handler reads the current item that way. After changing it, call initInputItem so the shared
     * view is redrawn for the new item.
     */
    var currentInputItemId: String = ""
    /**
     * All items: from ARG_INPUT_ITEMS, or a single template item when forTemplateName is set.
     * checkInputItems, canClose, onActivityResult and onRequestPermissionsResult iterate over this
     * list.
     */
    var inputItems: ArrayList<IInputItem> = arrayListOf()
    /**
     * Items of inputItems whose canEdit() is true, as the same object references, so edits show in
     * both lists. Navigation, button state and every lookup through getCurrentItem use this list.
     */
    var inputItemsInMaster: ArrayList<IInputItem> = arrayListOf()
    /**
     * Set by initInputItem while it loads an item into the shared EditText. While it is set, the
     * text listener neither writes the text back into the item nor unchecks chbAuto.
     */
    var ignoreTextWatcher: Boolean = false

    /**
     * When true, the fragment edits only a template name, and onClose reports a single string
     * instead of the item lists.
     */
    private var forTemplateName = false
    /**
     * When true, getDocMetaData uses the payer bank's BIK for the recipient bank, and
     * checkRequestDocMetaData requests metadata for "recipient.account" whatever the payment type.
     */
    private var paymentInsideBank = false
    /**
     * The running getLights request. loadLight cancels it with STOP_EXCEPTION before it starts a
     * new one.
     */
    private var jobLight: Job? = null
    /**
     * Created in createUi. It is filled from ARG_PROPERTIES or by getDocMetaData, its observer
     * reshapes the currency-control and beneficiary items, and getProperties returns its current
     * value.
     */
    private lateinit var docLD: MutableLiveData<PaymentProperties>

    /**
     * Company passed for clarification. onResume reapplies it through updateAccounts every time
     * the fragment resumes.
     */
    private var clarifyCompanyPay: CompanyPay? = null
    private var isClarify: Boolean = false

    /**
     * Attached only while an AmountInputItem is shown. cleanViewBeforeInit removes it from the
     * input and sets it to null before the next item is drawn.
     */
    private var currencyTextWatcher: CurrencyTextWatcher? = null

    /**
     * Assigned on the IO thread in getDocMetaData just before the getMeta call that reads it.
     */
    private lateinit var payerAccount: String

    /**
     * Built in createUi and attached to a SearchInputItem by initInputItem and toNextClick. It
     * reacts to choices in "details.confident.type" and "recipient.bank.name".
     */
    private var searchInputItemListener: SearchInputItem.Listener? = null
    private var purposeInputItemListener: PurposePaymentInputItem.Listener? = null
    /**
     * The in-flight purpose request. getNewPurpose and onOpenCurrencyTransactionCode cancel it, so
     * a stale purpose is not written after a newer request starts.
     */
    private var purposeJob: Job? = null

    /**
     * One mask watcher shared by all items. initMaskInMaster lets each item install its own mask
     * on the input, and cleanViewBeforeInit detaches it before the next item is drawn.
     */
    private val maskWatcher: DescriptorFormatWatcher = DescriptorFormatWatcher(
        UnderscoreDigitSlotsParser(),
        true,
        MaskDescriptor().apply { setSlots(PredefinedSlots.SINGLE_SLOT) }
    )
    /**
     * Passed to updateUrgent when a recipient bank is chosen.
     */
    private var insideBank = true
    /**
     * When false, createUi hides the header and progress view through
     * showHeaderAndProgress(false).
     */
    private var showTitle = true
    /**
     * Payment type from ARG_PAYMENT. It stays INDIVIDUAL when the argument is missing or of
     * another type, and it selects most branches below.
     */
    private var payment = Payment.INDIVIDUAL
    /**
     * Handed to the currency-control update and, when a MaskedUNKInputItem is shown, to
     * addUNKList.
     */
    private var unkList = ArrayList<ContractUniqueNumber>()
    /**
     * Document requisites per company id, filled by updateAccounts after a successful getReqs and
     * returned by getDocs to the activity on close.
     */
    private var docMap = hashMapOf<Long, DocRequisites>()

    /**
     * Receives every text change of the purpose item through purposeInputItemListener and calls
     * getNewPurpose from its block. It is given the lifecycle scope and PERIOD_UPDATE_PURPOSE
     * (500L).
     */
    private val purposePaymentDebounceCoroutineValue: DebounceCoroutineValue =
        DebounceCoroutineValue(lifecycle.coroutineScope, PERIOD_UPDATE_PURPOSE) {
            getNewPurpose()
        }

    private val resourceHelper: ResourceHelper by di.instance()
    private val paymentInteractor: PaymentInteractor by di.instance()
    private val bankUseCase: BankUseCase by di.instance()
    private val accountUseCase: AccountUseCase by di.instance()
    private val purposeUseCase: GetPurposeUseCase by di.instance()
    private val ndsPurposeUseCase: GetNdsPurposeUseCase by di.instance()
    private val currencyTransactionCodeUseCase: GetCurrencyTransactionCodeUseCase by di.instance()

    /**
     * Registered as a field, which the Activity Result API requires to happen before the fragment
     * is started. A null result is ignored; otherwise the "contractorDataMap" extra is cast to a
     * string map and applied by updateContractor.
     */
    @Suppress("UNCHECKED_CAST")
    private val addContractorFieldLauncher =
        registerForActivityResult(SelectContractorActivityContract()) {
            if (it != null) {
                updateContractor(it.getSerializableExtra("contractorDataMap") as Map<String, String>)
            }
        }

    /**
     * Builds the screen in a fixed order: read the arguments, derive the item lists, create the
     * listeners, wire the views, show the current item, and post the properties last. Posting last
     * means the docLD observer first runs when the items and views already exist.
     */
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("ClickableViewAccessibility")
    override fun createUi(view: View, savedInstanceState: Bundle?) {
        docLD = MutableLiveData()
        // The let block's last expression becomes `properties`, so it is the ARG_PROPERTIES value,
        // or null when there are no arguments.
        val properties = arguments?.let { args ->
            payment =
                (args.getSerializable(ARG_PAYMENT) as? Payment) ?: payment
            forTemplateName = args.getBoolean(ARG_FOR_TEMPLATE_NAME, false)
            showTitle = args.getBoolean(ARG_SHOW_TITLE, false)
            insideBank = args.getBoolean(ARG_INSIDE_BANK, true)
            paymentInsideBank = args.getBoolean(ARG_PAYMENT_INSIDE_BANK, false)
            unkList =
                (args.getSerializable(ARG_UNK_LIST)
                        as? ArrayList<ContractUniqueNumber>) ?: unkList
            clarifyCompanyPay =
                args.getSerializable(ARG_CLARIFY_COMPANY) as CompanyPay?
            isClarify = args.getBoolean(ARG_IS_CLARIFY, false)
            // In template mode, the supplied items and id are ignored. Otherwise ARG_INPUT_ITEMS
            // must be present, because the cast is to a non-null list.
            if (!forTemplateName) {
                currentInputItemId =
                    args.getString(ARG_CURRENT_INPUT_ITEM_ID, "")
                inputItems =
                    (
                            args.getSerializable(ARG_INPUT_ITEMS) as ArrayList<IInputItem>)
            }
            args.getSerializable(ARG_PROPERTIES) as PaymentProperties?
        }
        if (!showTitle) {
            showHeaderAndProgress(false)
        }
        // Template mode replaces everything with one mandatory CommonInputItem with id "template",
        // a size check set to 1 and 100, and the white light status bar.
        if (forTemplateName) {
            requireActivity().initLightStatusBar(R.color.white)
            val tmpInputItems = arrayListOf<IInputItem>()
            currentInputItemId = TEMPLATE_ITEM_ID
            tmpInputItems.add(CommonInputItem(currentInputItemId).apply {
                hint = getString(R.string.item_template_name_hint)
                setMandatoryCheckOption()
                setMandatorySizeCheckOption(1, 100)
            })
            inputItems = tmpInputItems
            updateButtonsViews(0)
        }

        // The cast succeeds because getInputItemsInMaster builds an ArrayList.
        inputItemsInMaster = getInputItemsInMaster(inputItems) as ArrayList<IInputItem>
        // For BETWEEN_ACCOUNTS, applies the account exclusions once for values that are already
        // filled.
        updateRecipientExclusionAccount()
        searchInputItemListener = object : SearchInputItem.Listener {
            override fun onItemSelect(inputItemId: String, value: String) {
                when (inputItemId) {
                    "details.confident.type" -> {
                        updatePaymentBudgetForAnotherPersonAddressItem()
                    }
                    "recipient.bank.name" -> {
                        updateInMaster(getCurrentItem(), false)
                        val textName = getString(R.string.name_bank_short)
                        val bik = getString(R.string.name_bik)
                        val cor = getString(R.string.name_cor_account)

                        val recipientBank =
                            Bank(bik, textName, cor)
                        inputItemsInMaster.updateUrgent(
                            resourceHelper,
                            payment, recipientBank, insideBank
                        )
                    }
                }
            }
        }
        purposeInputItemListener = object : PurposePaymentInputItem.Listener {
            override fun onTextChanged(text: String) {
                purposePaymentDebounceCoroutineValue.onText(text)
            }
        }
        // Initial NDS pass without a loading indicator. It does nothing when there is no NDS item
        // or its ndsRate is null.
        recalculateNDS(false)
        // onOpenMaster forces the KBK104 keyboard update whatever item is current.
        updateKBK104KeyboardType(true)
        // Returning true consumes every touch on the layout, so touches do not fall through to
        // views beneath it.
        binding.constraintLayout.setOnTouchListener { _, _ -> true }
        // For user edits, the text is written into the current item and validated against all
        // items. The confirm button and the item view are then refreshed, and InnInputItem or
        // BankInputItem gets its auto or bank-search follow-up. Any such edit also unchecks
        // chbAuto. The action branch is outside the ignoreTextWatcher check, so it clears a
        // CommonInputItem's error even during loading.
        binding.itemInputMaster.input.onTextWithChange { text, action ->
            if (!ignoreTextWatcher) {
                getCurrentItem()?.let { item ->
                    item.setInputItemValue(text)
                    item.checkInputItem(inputItems, true)
                    updateConfirmButtonMandatoryState()
                    updateInMaster(item, absForceToUpdateCommissions = false)
                    when (item) {
                        is InnInputItem -> updateAutoVisible(item)
                        is BankInputItem -> searchBanks(text)
                        else -> {}
                    }
                    // Editing either account side refreshes the exclusions between the two account
                    // items.
                    if (currentInputItemId == "payer.account" || currentInputItemId == "recipient.account") {
                        updateRecipientExclusionAccount()
                    }
                }
                binding.itemInputMaster.chbAuto.isChecked = false
            }
            if (action) {
                getCurrentItem()?.let { item ->
                    if (item is CommonInputItem) item.error = ""
                }
            }
        }
        binding.itemInputMaster.currency.setOnClickListener {
            getCurrentItem()?.invokeImageClick(binding.itemInputMaster)
        }
        // Clearing empties the input, which goes through the text listener like typed text. For
        // BETWEEN_ACCOUNTS, resetAccountRemoval is called on the opposite account item and the
        // item on the cleared side is redrawn.
        binding.itemInputMaster.clear.setOnClickListener {
            binding.itemInputMaster.input.setText("")
            if (payment == Payment.BETWEEN_ACCOUNTS) {
                val recipientAccount = inputItemsInMaster.getRecipientAccount()
                val payerAccount = inputItemsInMaster.getPayerAccount()
                when (currentInputItemId) {
                    "payer.account" -> {
                        recipientAccount?.resetAccountRemoval()
                        updateInMaster(payerAccount, absForceToUpdateCommissions = false)
                    }
                    "recipient.account" -> {
                        payerAccount?.resetAccountRemoval()
                        updateInMaster(recipientAccount, absForceToUpdateCommissions = false)
                    }
                    else -> {}
                }
            }
        }

        // Keyboard NEXT and DONE act exactly like tapping the confirm button. Other actions return
        // false and are left to the system.
        binding.itemInputMaster.input.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                    binding.buttonConfirm.callOnClick()
                    true
                }
                else -> false
            }
        }
        // Toggles chbAuto. Turning it on shows the progress, hides the checkbox and calls
        // getInfoInn, and onUpdateInnLoad later restores the checkbox. Turning it off only hides
        // the progress.
        binding.itemInputMaster.vInnAuto.setDebouncedClickListener {
            val itemInputMaster = binding.itemInputMaster
            val auto = !itemInputMaster.chbAuto.isChecked
            itemInputMaster.clProgress.visibility = if (auto) View.VISIBLE else View.GONE
            itemInputMaster.chbAuto.isChecked = auto
            itemInputMaster.chbAuto.visibility = if (auto) View.INVISIBLE else View.VISIBLE
            if (auto) {
                getInfoInn()
            }
        }
        // Redraws the switch item with the new state, then lets updateBySwitchChanges reshape
        // dependent items and the buttons.
        binding.itemInputMaster.itemSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateSwitchMasterInMaster(getCurrentItem(), isChecked)
            updateBySwitchChanges() // get logic navigation for the beneficiary payment for another person
        }
        binding.itemInputMaster.llAdd.setOnClickListener {
            val inputItem = getCurrentItem()
            // Only the item with id "attachments" opens the file chooser.
            if (inputItem != null && inputItem.inputItemId == "attachments") {
                openChooseScreen()
            }
        }

        binding.itemInputMaster.itemSelectRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            updateSelectMasterInMaster(getCurrentItem(), checkedId == R.id.itemSelectPositiveRadioButton)
        }

        // Steps back one position in inputItemsInMaster, after updateState, only when the current
        // item can close; otherwise the item is just redrawn. updateButtonsViews hides this button
        // when the item is first among the enabled items. Example: for items [a, details.comment,
        // c] with c current and the beneficiary required, index 1 is the comment, so index 0 (a)
        // is shown.
        binding.buttonUp.setOnClickListener {
            binding.itemInputMaster.clLight.visibility = View.GONE
            val inputItem = getCurrentItem()
            updateState()
            if (inputItem != null && inputItem.canClose()) {
                checkAmountItemAndRecalculateNDS(true)
                var previousIndexToShow = inputItemsInMaster.indexOf(inputItem) - 1
                // The comment item is skipped when the beneficiary is required
                if (inputItemsInMaster[previousIndexToShow].inputItemId == "details.comment" &&
                    docLD.value?.isBeneficiaryRequired == true
                ) {
                    previousIndexToShow--
                }
                updateButtonsViews(previousIndexToShow)
                currentInputItemId = inputItemsInMaster[previousIndexToShow].inputItemId
                initInputItem(getCurrentItem(), binding.root)
            } else updateInMaster(inputItem, false)
        }
        // checkRequestDocMetaData with ACTION_CLOSE may start getDocMetaData, which calls
        // onClose(true) itself when it finishes. On the amount item, closing is blocked and NDS is
        // recalculated with fromCloseButton, so getNewPurpose's completion performs onClose(true).
        // Any other closable item closes at once.
        binding.buttonClose.setOnClickListener {
            val inputItem = getCurrentItem()
            updateState()
            checkRequestDocMetaData(inputItem, Action.ACTION_CLOSE)
            if (inputItem != null && inputItem.canClose()) {
                if (isAmountItem()) {
                    (inputItem as? CommonInputItem)?.canClose = false
                    recalculateNDS(true, true)
                } else {
                    onClose(true)
                }
            } else updateInMaster(inputItem, false)
        }
        // Runs on the main thread for each posted PaymentProperties while the view lifecycle is
        // active. It reshapes the currency-control items, which use the payer company's residency,
        // and the beneficiary items, which use the recipient account.
        docLD.observe(viewLifecycleOwner) { properties ->
            inputItemsInMaster.updateCurrencyControlItemsState(
                payment,
                properties.isCurrencyControlRequired,
                properties.isCurrencyControlOnlyKvvoRequired,
                inputItems.getPayerName()?.getSelectedCompany()?.isResident == true,
                resourceHelper,
                unkList
            )
            inputItemsInMaster.updateBeneficiaryItemsState(
                payment,
                properties.isBeneficiaryRequired,
                inputItemsInMaster.getRecipientAccountItemValue(),
                resourceHelper
            )
        }
        // On the NDS rate item, the recalculation runs with fromNext, and updateNDS then calls
        // toNextClick. Elsewhere the purpose is refreshed (except in template mode), updateState
        // runs as a next click, and the walk moves on only if the item can close.
        binding.buttonConfirm.setOnClickListener {
            val inputItem = getCurrentItem()
            checkAmountItemAndRecalculateNDS(false)
            checkRequestDocMetaData(inputItem, Action.ACTION_NEXT)
            // Current item is the NDS rate: recalculate NDS and go to the next item
            if (currentInputItemId == "details.ndsRate") {
                inputItem?.let { recalculateNDS(true, fromNext = true) }
            } else {
                if (currentInputItemId != TEMPLATE_ITEM_ID) getNewPurpose()
                updateState(
                    fromNextClick = true
                )
                if (inputItem != null && inputItem.canClose()) {
                    toNextClick()
                } else updateInMaster(getCurrentItem(), absForceToUpdateCommissions = false)
            }
        }

        // Sets the button state for the starting item and draws it, then hands the argument
        // properties to docLD. postValue delivers them on the main thread after createUi returns.
        val inputItemsInMaster = inputItemsInMaster
        val currentItem = getCurrentItem()
        updateButtonsViews(inputItemsInMaster.indexOf(currentItem))

        initInputItem(getCurrentItem(), binding.root)
        if (properties != null) {
            docLD.postValue(properties)
        }
    }

    /**
     * Runs on Main and does nothing without a MasterActivity or a current item. It proceeds only
     * when onNextButtonAction returns true. It looks the item up among the enabled items, treating
     * a miss as 0: with enabled [a, b, c], b (1) opens the next item because 2 < 3, while c (2)
     * calls onClose(false). onOpenItems then moves by position in inputItemsInMaster.
     */
    private fun toNextClick() {
        val master = activity as? MasterActivity<*>
        binding.itemInputMaster.clLight.visibility = View.GONE
        scope.launch(Dispatchers.Main) {
            val inputItem = getCurrentItem() ?: return@launch
            if (master == null) return@launch
            if (inputItem.onNextButtonAction(inputItemsInMaster, master)) {
                if (inputItem is SearchInputItem) {
                    inputItem.listener = searchInputItemListener
                }
                getInputNotEnable(inputItemsInMaster).let {
                    val currentIndexToShow = it.indexOf(inputItem).takeIf { index -> index != -1 } ?: 0

                    if (currentIndexToShow + 1 < it.size) onOpenItems()
                    else {
                        onClose(false)
                    }
                }
            }
        }
    }

    /**
     * Acts only on "details.currencyControl.unk", and the update runs synchronously between the
     * two loading calls.
     */
    private fun updateByUnkChange() {
        if (currentInputItemId == "details.currencyControl.unk") {
            setLoading(true)
            inputItemsInMaster.updateCurrencyControlItemsStateByUNK(
                payment,
                resourceHelper
            )
            setLoading(false)
        }
    }

    /**
     * Acts only on the two beneficiaryPrivate ids. updateBySwitchChanges calls it for the switch,
     * and updateState calls it on every navigation.
     */
    private fun updateBeneficiaryPrivateItemsState() {
        if (currentInputItemId == "details.beneficiaryPrivate" || currentInputItemId == "details.beneficiaryPrivate.type") {
            setLoading(true)
            inputItemsInMaster.updateBeneficiaryPrivateItemsState(
                resourceHelper,
                payment
            )
            setLoading(false)
        }
    }

    /**
     * Only switch items reshape other items. Afterwards the buttons are recomputed, because the
     * set of enabled items may have changed.
     */
    private fun updateBySwitchChanges() {
        val inputItem = getCurrentItem()
        if (inputItem is SwitchMasterItem) {
            setLoading(true)
            when (inputItem.id) {
                "details.beneficiaryPrivate" -> updateBeneficiaryPrivateItemsState()
                "details.confident" -> updatePaymentBudgetForAnotherPersonItemsState(inputItem)
            }
            updateButtonsViews(inputItemsInMaster.indexOf(getCurrentItem()))
            setLoading(false)
        }
    }

    private fun updatePaymentBudgetForAnotherPersonItemsState(item: SwitchMasterItem) {
        inputItemsInMaster.updatePaymentBudgetForAnotherPersonItemsState(
            payment,
            item.id,
            item.select,
            inputItemsInMaster.getConfidentTypeValue(),
            resourceHelper
        )
    }

    /**
     * Returns unless "details.confident.type" is current. On the IO thread it updates the address
     * item only for a non-empty type value, and it hides the loader in both cases.
     */
    private fun updatePaymentBudgetForAnotherPersonAddressItem() {
        if (currentInputItemId != "details.confident.type") return
        setLoading(true)
        scope.launch(Dispatchers.IO) {
            val confidentTypeValue = inputItemsInMaster.getConfidentTypeValue()
            if (confidentTypeValue.isNotEmpty()) {
                inputItemsInMaster.updatePaymentBudgetForAnotherPersonAddressItem(
                    payment,
                    confidentTypeValue,
                    resourceHelper
                )
            }
            setLoading(false)
        }
    }

    /**
     * Called from outside the fragment. It returns false while the progress is visible.
     * updateState runs with isOnPause, which skips the KBK104 and payer INN updates and forces the
     * KVVO update. A closable amount item starts an NDS recalculation and returns false; otherwise
     * every item in inputItems must be able to close.
     */
    fun canClose(): Boolean {
        if (binding.progressRootView.visibility == View.VISIBLE) return false
        val inputItem = getCurrentItem()
        updateState(isOnPause = true)
        if (inputItem != null && inputItem.canClose() && isAmountItem()) {
            (inputItem as? CommonInputItem)?.canClose = false
            recalculateNDS(true, true)
            return false
        } else for (item in inputItems) if (!item.canClose()) return false
        return true
    }

    private fun isAmountItem() = currentInputItemId == "details.amount"

    /**
     * Only for "recipient.company.inn", using the text in the shared input. Error and Exception
     * responses end the auto mode unchecked, which also shows the check-INN dialog, and then show
     * the message. A non-empty result leaves auto checked and fills the related fields through
     * updateAutoFields.
     */
    private fun getInfoInn() {
        val inputItem = getCurrentItem()
        if (inputItem?.inputItemId != "recipient.company.inn") return
        val inn = binding.itemInputMaster.input.text?.toString() ?: return
        scope.launch(Dispatchers.IO) {
            when (val result = bankUseCase.getInfoInn(CompanyStorage.getCompanyId(), inn)) {
                is Response.Error -> {
                    onUpdateInnLoad(false)
                    showError(result.getMessage())
                }
                is Response.Exception -> {
                    onUpdateInnLoad(false)
                    showError(result.exception)
                }
                is Response.Success -> {
                    onUpdateInnLoad(!result.result.isEmpty())
                    updateAutoFields(result.result)
                }
            }
        }
    }

    /**
     * Validates every item in the full inputItems list; onClose calls it before reporting.
     */
    fun checkInputItems() {
        for (inputItem in inputItems) inputItem.checkInputItem(inputItems)
    }

    /**
     * Listeners are attached only while resumed and removed in onPause. Account changes on either
     * side apply that account's metadata, a payer company change loads its accounts and
     * requisites, and an NDS item change recalculates with the silent flag it reports.
     */
    override fun onResume() {
        super.onResume()
        inputItemsInMaster.getPayerAccount()?.listener = { account: Account ->
            updateAccounts(account)
        }
        clarifyCompanyPay?.let { updateAccounts(it) }
        inputItemsInMaster.getPayerName()?.listener = { company: CompanyPay ->
            updateAccounts(company)
        }
        inputItemsInMaster.getRecipientAccount()?.listener = { account: Account ->
            updateAccounts(account)
        }
        inputItemsInMaster.getNDSItem()?.listener = { _: String, silent: Boolean ->
            recalculateNDS(true, silent = silent)
        }
    }

    override fun onPause() {
        inputItemsInMaster.getNDSItem()?.listener = null
        inputItemsInMaster.getPayerAccount()?.listener = null
        inputItemsInMaster.getPayerName()?.listener = null
        inputItemsInMaster.getRecipientAccount()?.listener = null
        super.onPause()
    }

    /**
     * Fills the current input and the recipient items from the contractor keys "tin", "rvc",
     * "address", "name" and "account". setText is not guarded by ignoreTextWatcher, so it goes
     * through the text listener. The bank is looked up on IO as the first cached bank whose BIC
     * contains "bic", ignoring case, so it may be set after the account update below.
     */
    private fun updateContractor(contractorData: Map<String, String>) {
        binding.itemInputMaster.input.setText(contractorData["tin"])
        binding.itemInputMaster.input.cursorToEnd()
        inputItemsInMaster.updateInn(contractorData["tin"])
        inputItemsInMaster.updateRecipientRvc(contractorData["rvc"])
        inputItemsInMaster.updateRecipientAddress(contractorData["address"])
        inputItemsInMaster.updateRecipientName(contractorData["name"])
        scope.launch(Dispatchers.IO) {
            bankUseCase.getAllCashedBanks().firstOrNull { bank ->
                bank.bankBicCode.contains(contractorData["bic"] ?: "", true)
            }?.let {
                inputItemsInMaster.setBank(it)
            }
        }
        inputItemsInMaster.updateRecipientAccount(contractorData["account"])
    }

    private fun checkAmountItemAndRecalculateNDS(showLoading: Boolean) {
        if (isAmountItem()) recalculateNDS(showLoading)
    }

    /**
     * On IO: loads the company's accounts and updates the account metadata. Requisites come from
     * the requisite item's docMap, or from getReqs, whose success is stored in both maps. A failed
     * getReqs leaves the metadata unchanged. The UI is updated on Main, and the loader is hidden
     * at the end whether or not anything changed.
     */
    private fun updateAccounts(pay: CompanyPay) {
        scope.launch(Dispatchers.IO) {
            val accounts = loadAccounts(pay.companyId)
            inputItemsInMaster.updateAccountMetadata(pay, accounts)
            val docRequisitesMap: HashMap<Long, DocRequisites> =
                inputItemsInMaster.getRequisiteDocumentNumberItem()?.docMap
                    ?: hashMapOf()
            var docRequisites: DocRequisites? = docRequisitesMap[pay.companyId]
            if (docRequisites == null) {
                docRequisites = when (val result = paymentInteractor.getReqs(pay.companyId)) {
                    is Response.Error, is Response.Exception -> null
                    is Response.Success -> {
                        docMap[pay.companyId] = result.result
                        docRequisitesMap[pay.companyId] = result.result
                        result.result
                    }
                }
            }
            if (docRequisites != null) {
                withContext(Dispatchers.Main) {
                    updateAccountMetadata(pay, docRequisites)
                    updateInMaster(getCurrentItem(), false)
                }
            }
            setLoading(false)
        }
    }

    /**
     * Accounts are cached per company id in the payer-name item's accountsMap. A missing or empty
     * entry counts as a miss, and only a miss shows the loader. Without a payer-name item the map
     * is a fresh one, so the accounts are always loaded.
     */
    private suspend fun loadAccounts(companyId: Long): List<Account> {
        val accountsMap: HashMap<Long, List<Account>> =
            inputItemsInMaster.getPayerName()?.accountsMap
                ?: hashMapOf()
        if (!accountsMap[companyId].isNullOrEmpty()) {
            return accountsMap[companyId] ?: emptyList()
        }
        setLoading(true)
        val accounts = accountUseCase.getAccounts(companyId.toString())
        accountsMap[companyId] = accounts
        return accounts
    }

    /**
     * BETWEEN_ACCOUNTS only. The payer's value becomes the recipient item's exclusion and is
     * removed from its choices, and the recipient's value is removed from the payer item's
     * choices; empty values are skipped.
     */
    private fun updateRecipientExclusionAccount() {
        if (payment == Payment.BETWEEN_ACCOUNTS) {
            val recipientAccount =
                inputItemsInMaster.getRecipientAccount()
            val payerAccount =
                inputItemsInMaster.getPayerAccount()
            recipientAccount?.setExclusionAccount(inputItemsInMaster.getPayerAccountItemValue())
            if (inputItemsInMaster.getPayerAccountItemValue().isNotEmpty()) {
                recipientAccount?.removeChosenAccount(inputItemsInMaster.getPayerAccountItemValue())
            }
            if (inputItemsInMaster.getRecipientAccountItemValue().isNotEmpty()) {
                payerAccount?.removeChosenAccount(inputItemsInMaster.getRecipientAccountItemValue())
            }
        }
    }

    /**
     * Runs only when an NDS item exists and its ndsRate is non-null. An empty rate falls back to
     * NdsUIUtil's default. The parameters are passed to getNDSData in a different order, by
     * position.
     */
    private fun recalculateNDS(
        showLoading: Boolean,
        fromCloseButton: Boolean = false,
        silent: Boolean = true,
        fromNext: Boolean = false
    ) {
        inputItemsInMaster.getNDSItem()?.ndsRate?.let { ndsRate ->
            getNDSData(
                ndsRate.ifEmpty {
                    NdsUIUtil.getNDSMasterDefaultValue()
                },
                fromNext,
                silent,
                showLoading,
                fromCloseButton
            )
        }
    }

    /**
     * Returns early when the NDS item has a specified amount that is still empty. The total and
     * NDS amount are sent with commas turned into dots ("1500,50" becomes "1500.50"). The loader
     * shows unless the call is silent and showLoading is false.
     */
    private fun getNDSData(
        ndsRate: String,
        fromNext: Boolean = false,
        silent: Boolean = false,
        showLoading: Boolean = true,
        fromCloseButton: Boolean = false
    ) {
        var amount = ""
        inputItemsInMaster.getNDSItem()?.let { item ->
            // Nothing to calculate while a specified NDS amount is still empty
            if (item.specifiedAmount && item.amount.isEmpty())
                return
            else
                amount = item.amount
        }
        if (!silent || showLoading) setLoading(true)
        scope.launch(Dispatchers.IO) {
            val sum =
                inputItemsInMaster.getInputItemValue("details.amount").replace(",", ".")
            val ndsAmount = amount.replace(",", ".")
            val result = paymentInteractor.getNds(ndsRate, ndsAmount, sum)
            // A zero amount with VALIDATION_ERROR_CODE is treated as no NDS: metadata is left
            // unchanged and the purpose is still refreshed. Other errors reach the view only when
            // the NDS or amount item is current. Success updates the NDS, and fromCloseButton is
            // passed on so closing waits for the purpose.
            when (result) {
                is Response.Error -> {
                    // With a zero amount the validation error is not shown
                    if (getAmount() == 0.0 && result.getResultCode() == VALIDATION_ERROR_CODE) {
                        updateNDS(null, fromNext)
                        getNewPurpose(fromCloseButton, true)
                    } else if (getCurrentItem() is NdsInputItem || getCurrentItem() is AmountInputItem)
                        showError(result.getMessage())
                    else setLoading(false)
                }
                is Response.Exception -> showError(result.exception)
                is Response.Success -> {
                    updateNDS(result.result, fromNext)
                    getNewPurpose(fromCloseButton, true)
                }
            }
        }
    }

    /**
     * Only the latest purpose request may write its result, because the previous job is cancelled
     * first. Without a payment entity nothing happens. onCompletion also runs on failure or
     * cancellation, so the loader is hidden and a pending close still happens then; flow errors
     * themselves are swallowed.
     */
    private fun getNewPurpose(
        fromCloseButton: Boolean = false,
        showLoading: Boolean = false
    ) {
        purposeJob?.cancel()
        val paymentEntity = getPaymentEntity() ?: return
        purposeJob = scope.launch {
            purposeUseCase.getPurpose(paymentEntity)
                .onStart { if (showLoading) setLoading(true) }
                .onCompletion {
                    if (showLoading) setLoading(false)
                    if (fromCloseButton) onClose(true)
                }
                .flowOn(Dispatchers.Main)
                .catch { }
                .collect { purpose ->
                    inputItemsInMaster.getPurposePaymentItem()?.value = purpose
                }
        }
    }

    /**
     * Sends the current purpose text through ndsPurposeUseCase and writes the result back into the
     * purpose item. Unlike getNewPurpose, errors here are shown on the current item.
     */
    private fun resetPurpose() {
        scope.launch {
            ndsPurposeUseCase.getPurpose(getPurpose())
                .flowOn(Dispatchers.Main)
                .catch { showError(it) }
                .collect { purpose ->
                    inputItemsInMaster.getPurposePaymentItem()?.value = purpose
                }
        }
    }

    /**
     * Prefers the purpose item's value, then the entity's comment, then an empty string.
     */
    private fun getPurpose(): String {
        val purpose = inputItemsInMaster.getPurposePaymentItem()?.value
        return purpose ?: getPaymentEntity()?.details?.comment.orEmpty()
    }

    /**
     * The MasterActivity's onPaymentEntity builds the entity from the items. It returns null
     * without that activity or callback, and when anything in here throws. When the beneficiary is
     * required, the purpose becomes the prefix, account and name joined by spaces, then ". " and
     * the description; a missing item gives the text "null".
     */
    private fun getPaymentEntity(): PaymentEntity? {
        try {
            val entity = (activity as? MasterActivity<*>)?.onPaymentEntity?.invoke(inputItemsInMaster)
            if (entity != null) {
                var purpose = inputItemsInMaster.getPurposePaymentItem()?.value
                    ?: entity.details.comment
                if (docLD.value?.isBeneficiaryRequired == true) {
                    val beneficiaryAccount =
                        inputItemsInMaster.getItem("details.beneficiary.account")?.getInputItemValue()
                    val beneficiaryName =
                        inputItemsInMaster.getItem("details.beneficiary.name")?.getInputItemValue()
                    val beneficiaryDescription =
                        inputItemsInMaster.getItem("details.beneficiary.description")?.getInputItemValue()
                    purpose = getString(R.string.beneficiary_purpose_prefix) + " " + beneficiaryAccount + " " +
                            beneficiaryName + ". " + beneficiaryDescription
                }
                // The NDS amount and rate come from the NDS item first. The entity's values come
                // next, then "" for the amount and the default for the rate.
                val ndsAmount = inputItemsInMaster.getNDSItem()?.amount
                    ?: entity.details.ndsAmount ?: ""
                val ndsRate = inputItemsInMaster.getNDSItem()?.ndsRate
                    ?: entity.details.ndsRate ?: NdsUIUtil.getNDSMasterDefaultValue()
                // The amount comes from getAmount() as a plain decimal string, so "1500,5" becomes
                // "1500.5", "10000000" stays so (no exponent) and an empty field becomes "0.0".
                // The id is cleared on the copy.
                return entity.copy(
                    details = entity.details.copy(
                        amount = getAmount().toBigDecimal().toPlainString(),
                        ndsAmount = ndsAmount,
                        ndsRate = ndsRate,
                        comment = purpose
                    ),
                    draftId = null
                )
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Moves to the next position in inputItemsInMaster. The comment is skipped when the
     * beneficiary is required. Example: at index 3, if index 4 is "details.comment", index 5 is
     * shown; if the list has only 5 items, the skip reaches the size and onClose(false) ends the
     * walk.
     */
    private fun onOpenItems() {
        val index = inputItemsInMaster.indexOf(getCurrentItem())
        var nextIndexToShow = index + 1

        var skipFirstItem = false
        if (inputItemsInMaster[nextIndexToShow].inputItemId == "details.comment" &&
            docLD.value?.isBeneficiaryRequired == true
        ) {
            skipFirstItem = true
        }

        if (skipFirstItem) {
            nextIndexToShow++
            if (nextIndexToShow == inputItemsInMaster.size) {
                onClose(false)
                return
            }
        }

        updateButtonsViews(nextIndexToShow)
        currentInputItemId = inputItemsInMaster[nextIndexToShow].inputItemId
        view?.let { initInputItem(getCurrentItem(), it) }
    }

    /**
     * Keeps, in order, the items whose isEnable() is true. Button labels and the last-step check
     * in toNextClick use this list.
     */
    private fun getInputNotEnable(inputItems: ArrayList<IInputItem>): List<IInputItem> {
        val inputs = mutableListOf<IInputItem>()
        for (item in inputItems) if (item.isEnable()) inputs.add(item)
        return inputs
    }

    /**
     * Keeps the items whose canEdit() is true, as an ArrayList so createUi's cast holds.
     */
    private fun getInputItemsInMaster(inputItems: ArrayList<IInputItem>): List<IInputItem> {
        val inputs = arrayListOf<IInputItem>()
        for (item in inputItems) if (item.canEdit()) inputs.add(item)
        return inputs
    }

    /**
     * Position is counted among enabled items, and a miss counts as 0. Example: with enabled [a,
     * b, c], a hides Up and shows "next"; c is at 2, and 3 < 3 fails, so it shows "confirm".
     */
    private fun updateButtonsViews(index: Int) {
        val inputNotEnable = getInputNotEnable(inputItemsInMaster)
        var position = inputNotEnable.indexOf(inputItemsInMaster.getOrNull(index))
        if (position == -1) position = 0
        binding.buttonUp.visibility = if (position == 0) View.GONE else View.VISIBLE
        binding.buttonConfirm.setText(
            if (position + 1 < inputNotEnable.size) R.string.master_next
            else R.string.master_confirm
        )
    }

    /**
     * The current CommonInputItem cannot close while loading. That flag is set at once on the
     * calling thread, while the progress view is switched on Main, so this can be called from IO
     * coroutines.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setLoading(value: Boolean) {
        (getCurrentItem() as? CommonInputItem)?.canClose = !value
        scope.launch(Dispatchers.Main) {
            binding.progressRootView.isVisible = value
        }
    }

    /**
     * "250,75" gives 250.75. An empty or unparsable amount gives 0.0, which getNDSData treats
     * specially.
     */
    private fun getAmount(): Double {
        return inputItemsInMaster.getInputItemValue("details.amount").replace(",", ".").toDoubleOrNull() ?: 0.0
    }

    /**
     * Applies the NDS metadata in the payer account's currency when there is data. Only on the
     * payer-name or NDS item does it redraw, re-derive the purpose and, for a next click, advance.
     * The loader is hidden in every case.
     */
    private fun updateNDS(data: NdsResult?, fromNdsClick: Boolean) {
        data?.let {
            inputItemsInMaster.updateNdsMetadata(
                it,
                inputItemsInMaster.getPayerAccountItemCurrency()
            )
        }
        val inputItem = getCurrentItem()
        if (inputItem is PayerNameInputItem || inputItem is NdsInputItem) {
            scope.launch(Dispatchers.Main) {
                updateInMaster(inputItem, absForceToUpdateCommissions = false)
                resetPurpose()
                if (fromNdsClick) toNextClick()
            }
        }
        setLoading(false)
    }

    /**
     * A null choice redraws the item with its stored positiveSelect; initInputItem relies on this
     * when it shows the item.
     */
    private fun updateSelectMasterInMaster(inputItem: IInputItem?, positiveSelect: Boolean? = null) {
        if (inputItem is SelectMasterItem) {
            inputItem.updateInMaster(
                binding.constraintLayout,
                positiveSelect ?: inputItem.positiveSelect
            )
        }
    }

    /**
     * A null state redraws the switch with its stored select value.
     */
    private fun updateSwitchMasterInMaster(inputItem: IInputItem?, isChecked: Boolean? = null) {
        if (inputItem is SwitchMasterItem) {
            inputItem.updateInMaster(
                binding,
                isChecked ?: inputItem.select
            )
        }
    }

    private fun updateAccounts(pay: Account) {
        inputItemsInMaster.setAccountMetadata(pay)
    }

    /**
     * Refreshes the INN controls for the current length. A "not_found" safe value opens the
     * not-found sheet, and the contractor action launches ContractorSelectActivity with the
     * payment. Lights load automatically only for LEGAL_ENTITY with a length in
     * InnInputItem.canLoad. initInputItem and loadLight pass canLoad false, so redrawing or
     * applying a result does not start another load.
     */
    private fun updateAutoVisible(innInputItem: InnInputItem, canLoad: Boolean = true) {
        innInputItem.onChange(binding.itemInputMaster, innInputItem.getInputItemValue().length, payment)
        val notFoundListener: (() -> Unit)? =
            if (innInputItem.getSafe() == "not_found") {
                { openNotFoundLight() }
            } else null
        innInputItem.setListener(binding.itemInputMaster, notFoundListener)
        innInputItem.setListenerContractor(binding.itemInputMaster) {
            val intent = Intent(requireContext(), ContractorSelectActivity::class.java)
            intent.putExtra("payment", payment)
            addContractorFieldLauncher.launch(intent)
        }
        if ((canLoad && innInputItem.getInputItemValue().length in InnInputItem.canLoad) && payment == Payment.LEGAL_ENTITY) {
            loadLight()
        }
    }

    internal fun openNotFoundLight() {
        LightNotFoundFragment.newInstance()
            .show(childFragmentManager, "LightNotFoundFragment")
    }

    /**
     * Cancels the previous lights request with STOP_EXCEPTION, so an Exception response with that
     * message is not shown. On success the result is applied, then the INN controls are refreshed
     * on Main without reloading.
     */
    private fun loadLight() {
        val text = binding.itemInputMaster.input.text
        if (text != null) {
            val inn = text.toString()
            jobLight?.cancel(CancellationException(STOP_EXCEPTION))
            val inputInn = getCurrentItem() as? InnInputItem
            inputInn?.updateShowHideProgress(binding.itemInputMaster, true)
            jobLight = scope.launch(Dispatchers.IO) {
                when (val result = bankUseCase.getLights(CompanyStorage.getCompanyId(), inn)) {
                    is Response.Error -> {
                        showError(result.getMessage())
                        hideLightProgress(inputInn)
                    }
                    is Response.Exception -> {
                        if (result.exception.message != STOP_EXCEPTION) {
                            showError(result.exception)
                        }
                        hideLightProgress(inputInn)
                    }
                    is Response.Success -> {
                        applyLightResult(inputInn, result)
                        withContext(Dispatchers.Main) {
                            inputInn?.let { updateAutoVisible(it, false) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches to Main to hide the INN progress and then runs the optional extra action there.
     */
    internal suspend fun hideLightProgress(inputInn: InnInputItem?, additional: (() -> Unit)? = null) {
        withContext(Dispatchers.Main) {
            inputInn?.updateShowHideProgress(binding.itemInputMaster, false)
            additional?.invoke()
        }
    }

    /**
     * Fills the related fields by the current item id. For the company INN, fullName goes to the
     * first individual full-name or company-name item, and the legal address and KPP go to their
     * items. For the beneficiary INN only the name is filled. Missing values leave their items
     * unchanged.
     */
    private fun updateAutoFields(data: InnData?) {
        when (getCurrentItem()?.inputItemId) {
            "recipient.company.inn" -> {
                data?.fullName?.let {
                    inputItemsInMaster.firstOrNull { t ->
                        t.inputItemId in listOf(
                            "recipient.individual.fullname",
                            "recipient.company.name"
                        )
                    }?.setInputItemValue(it)
                }
                data?.legalAddress?.let {
                    inputItemsInMaster.firstOrNull { t ->
                        t.inputItemId == "recipient.individual.address"
                    }?.setInputItemValue(it)
                }
                data?.kpp?.let {
                    inputItemsInMaster.firstOrNull { t ->
                        t.inputItemId == "recipient.company.kpp"
                    }?.setInputItemValue(it)
                }
            }
            "details.beneficiaryPrivate.inn" -> {
                data?.fullName?.let {
                    inputItemsInMaster.firstOrNull { t ->
                        t.inputItemId == "details.beneficiaryPrivate.name"
                    }?.setInputItemValue(it)
                }
            }
        }
    }

    /**
     * Ends the auto INN state on Main: progress hidden, checkbox shown and set to the outcome; a
     * failure also opens the check-INN dialog.
     */
    private suspend fun onUpdateInnLoad(ok: Boolean) {
        withContext(Dispatchers.Main) {
            binding.itemInputMaster.clProgress.visibility = View.GONE
            binding.itemInputMaster.chbAuto.visibility = View.VISIBLE
            binding.itemInputMaster.chbAuto.isChecked = ok
            if (!ok) showErrorCheckInnData()
        }
    }

    /**
     * Skipped when the fragment is no longer attached to an activity.
     */
    private fun showErrorCheckInnData() {
        val activity = activity ?: return
        AlertDialog.Builder(activity)
            .setTitle(R.string.check_inn_empty_title)
            .setMessage(R.string.check_inn_empty_content)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * When a storage permission request is needed, the chooser is not opened now;
     * onRequestPermissionsResult calls this again for that request code.
     */
    private fun openChooseScreen() {
        if (askReadExternalStoragePermissions()) return
        activity?.chooseDocumentFileForPayment()
    }

    /**
     * Runs on first open or while "recipient.account" is current.
     */
    private fun updateKBK104KeyboardType(onOpenMaster: Boolean = false) {
        if (onOpenMaster || currentInputItemId == "recipient.account") {
            inputItemsInMaster.updateKBK104KeyboardType()
        }
    }

    /**
     * Validates all items and closes the keyboard. It reports to the activity's callback: the
     * items, requisites, properties and attachments, or in template mode the first item's value,
     * or nothing when the flag is set. It then leaves: back press if this is the only fragment,
     * otherwise it removes itself.
     */
    private fun onClose(absForceToUpdateCommissions: Boolean) {
        checkInputItems()
        val activity = activity
        if (activity is MasterActivity<*>) {
            KeyboardUtils.closeKeyboard(activity)
            if (!forTemplateName) {
                activity.onMasterCallback?.onClose(
                    inputItemsInMaster,
                    getDocs(),
                    getProperties(),
                    getAttachments()
                )
            } else {
                if (absForceToUpdateCommissions)
                    activity.onMasterCallback?.onClose()
                else activity.onMasterCallback?.onClose(
                    inputItemsInMaster.firstOrNull()?.getInputItemValue() ?: ""
                )
            }
        }
        this.activity?.apply {
            if (supportFragmentManager.fragments.size == 1) {
                onBackPressed()
            } else {
                supportFragmentManager.beginTransaction().remove(this@MasterFragment)
                    .commit()
            }
        }
    }

    // Loads the currency transaction codes for the payment.
    private fun onOpenCurrencyTransactionCode() {
        val paymentEntity = getPaymentEntity() ?: return
        // Cancels a pending purpose request but does not store this job. The codes are set only if
        // the current item is a CurrencyTransactionCodeInputItem when they arrive; errors are
        // swallowed.
        purposeJob?.cancel()
        scope.launch {
            currencyTransactionCodeUseCase.getAll(paymentEntity)
                .onStart { setLoading(true) }
                .onCompletion { setLoading(false) }
                .flowOn(Dispatchers.Main)
                .catch { }
                .collect { items ->
                    (getCurrentItem() as? CurrencyTransactionCodeInputItem)?.setList(items)
                }
        }
    }

    /**
     * Reconciles dependent items in a fixed order on every navigation. isOnPause skips the KBK104
     * and payer INN steps and makes the KVVO update unconditional, and UIP deduplication always
     * runs last.
     */
    private fun updateState(
        isOnPause: Boolean = false,
        fromNextClick: Boolean = false
    ) {
        updateDeclarantItem()
        updateByUnkChange()
        updateBeneficiaryPrivateItemsState()
        if (!isOnPause) {
            updateKBK104KeyboardType()
            updatePayerINNItems(fromNextClick = fromNextClick)
        }
        updateKVVOState(isOnPause)
        updateUIP()
    }

    /**
     * Only for a next click on "payer.company.inn". After updating the payer items on IO it calls
     * toNextClick on Main itself.
     */
    private fun updatePayerINNItems(
        fromNextClick: Boolean
    ) {
        if (currentInputItemId == "payer.company.inn" && fromNextClick) {
            setLoading(true)
            scope.launch(Dispatchers.IO) {
                inputItemsInMaster.updatePayerINNItems(
                    payment,
                    resourceHelper
                )
                withContext(Dispatchers.Main) { toNextClick() }
                setLoading(false)
            }
        }
    }

    /**
     * Keeps the first occurrence of each id and removes one trailing duplicate per id per call.
     * Example: ids [a, b, a, c, a] remove the a at index 4, leaving [a, b, a, c]. Exceptions
     * during removal are ignored.
     */
    private fun updateUIP() {
        inputItemsInMaster.updateUipMandatory()
        val set = hashSetOf<String>()
        val out = arrayListOf<IInputItem>()
        inputItemsInMaster.forEach { x -> if (set.add(x.inputItemId)) out.add(x) }
        out.forEach { item ->
            try {
                // Removes the last duplicate of an item
                if (inputItemsInMaster.count { it.inputItemId == item.inputItemId } >= 2) {
                    val index = inputItemsInMaster.indexOfLast { it.inputItemId == item.inputItemId }
                    inputItemsInMaster.removeAt(index)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Runs on pause or while "details.currencyControl.kvvo" is current.
     */
    private fun updateKVVOState(isOnPause: Boolean) {
        if (isOnPause || currentInputItemId == "details.currencyControl.kvvo") {
            inputItemsInMaster.updateKVVOState(
                payment,
                resourceHelper
            )
        }
    }

    /**
     * Resets the shared view, lets the item install its mask and layout, then pads the input's
     * right edge by the widths of the visible buttons, for example two 48 px buttons give 96 px,
     * so text does not run under them.
     */
    private fun updateInputViewProperties(
        inputItem: IInputItem,
        binding: ItemInputMasterBinding
    ) {
        cleanViewBeforeInit(inputItem)
        inputItem.initMaskInMaster(maskWatcher, binding.input)
        inputItem.initInMaster(this.binding, this)
        var buttonsWidth = 0
        this.binding.itemInputMaster.inputButtonLayout.children.forEach { view -> if (view.visibility != View.GONE) buttonsWidth += view.layoutParams.width }
        this.binding.itemInputMaster.input.setPadding(
            this.binding.itemInputMaster.input.paddingLeft,
            this.binding.itemInputMaster.input.paddingTop,
            buttonsWidth,
            this.binding.itemInputMaster.input.paddingBottom
        )
        updateConfirmButtonMandatoryState()
    }

    private fun showError(exception: Throwable) {
        showError(exception.parseExceptionMessage())
    }

    /**
     * Always hides the loader. The message is shown only on a CommonInputItem and is dropped for
     * other item types.
     */
    private fun showError(message: String) {
        setLoading(false)
        val inputItem = getCurrentItem()
        if (inputItem is CommonInputItem) scope.launch(Dispatchers.Main) {
            inputItem.error = message
            updateInMaster(inputItem, false)
        }
    }

    /**
     * Returns every shared view to a neutral state: buttons hidden, listeners and filters removed,
     * plain text input, and containers chosen by item type. Values from the previous item
     * therefore do not carry over.
     */
    private fun cleanViewBeforeInit(inputItem: IInputItem?) {
        binding.itemInputMaster.inputButtonLayout.children.forEach { view -> view.visibility = View.GONE }
        maskWatcher.removeFromTextView()
        binding.itemInputMaster.input.removeAllOnTextPasteListeners()
        binding.itemInputMaster.input.setOnClickListener(null)
        binding.itemInputMaster.input.removeTextChangedListener(currencyTextWatcher)
        binding.itemInputMaster.description.visibility = View.VISIBLE
        binding.itemInputMaster.additionalInputItem.visibility = View.VISIBLE
        binding.itemInputMaster.additionalInputItem.removeAllViews()
        binding.inputItemDescription.visibility = View.VISIBLE
        binding.descriptionScrollView.visibility = View.GONE
        binding.itemInputMaster.clInnAuto.visibility = View.GONE
        binding.itemInputMaster.tvSelectedContractor.visibility = View.GONE
        binding.inputItemDescription.removeAllViews()

        binding.itemInputMaster.input.inputType = InputType.TYPE_CLASS_TEXT
        binding.itemInputMaster.input.filters = emptyArray()
        binding.itemInputMaster.input.transformationMethod = null
        binding.itemInputMaster.input.isEnabled = true
        binding.itemInputMaster.input.isClickable = true
        binding.itemInputMaster.input.isFocusable = true
        binding.itemInputMaster.input.isFocusableInTouchMode = true
        binding.itemInputMaster.input.hint = null
        binding.footerContainer.removeAllViews()
        binding.itemInputMaster.inputItemEditorContainer.isGone = inputItem is ISimpleItem
        binding.itemInputMaster.switchMasterItemContainer.isVisible = inputItem is SwitchMasterItem
        binding.itemInputMaster.selectMasterItemContainer.isVisible = inputItem is SelectMasterItem
        binding.itemInputMaster.buttonMasterItemContainer.isVisible = inputItem is ButtonAttachmentsItem
        currencyTextWatcher = null
    }

    /**
     * Enabled for no item, or for an InnInputItem with INDIVIDUAL. Payer name, payer account,
     * currency code and bank need both a value and a selection; any other item needs a value or
     * must be optional.
     */
    private fun updateConfirmButtonMandatoryState() {
        val inputItem = getCurrentItem()
        binding.buttonConfirm.isEnabled = if (inputItem != null && !(inputItem is InnInputItem
               && payment == Payment.INDIVIDUAL)
        ) {
            if (inputItem is PayerNameInputItem) {
                inputItem.getInputItemValue().isNotEmpty() && inputItem.getSelectedCompany() != null
            } else if (inputItem is PayerAccountInputItem) {
                inputItem.getInputItemValue().isNotEmpty() && !inputItem.getSelectedAccount().isNullOrEmpty()
            } else if (inputItem is CurrencyTransactionCodeInputItem) {
                (inputItem.getInputItemValue().isNotEmpty() && !inputItem.isNotSelected())
            } else if (inputItem is BankInputItem) {
                (inputItem.getInputItemValue().isNotEmpty() && !inputItem.isNotSelected())
            } else {
                (inputItem.getInputItemValue().isNotEmpty() || !inputItem.isMandatory())
            }
        } else true
    }

    /**
     * Runs while the status, payer company name or declarant item is current.
     */
    private fun updateDeclarantItem() {
        if (currentInputItemId == "details.status" || currentInputItemId == "payer.company.name" || currentInputItemId == "details.declarant") {
            inputItemsInMaster.updateDeclarantItem(
                payment,
                resourceHelper
            )
        }
    }

    /**
     * Loads an item into the shared view with the text listener muted. IME NEXT is used for every
     * position but the last, and for an item missing from the list. Type-specific listeners are
     * attached after the view is drawn. "details.reason" fetches variants from the recipient bank
     * and account, with "" for a missing bank, and the KVVO item loads its codes.
     */
    open fun initInputItem(inputItem: IInputItem?, view: View) {
        if (inputItem != null) {
            ignoreTextWatcher = true
            val index = inputItemsInMaster.indexOf(inputItemsInMaster.getItem(inputItem.inputItemId))
            val keyboardOption =
                if (index < inputItemsInMaster.size - 1) EditorInfo.IME_ACTION_NEXT
                else EditorInfo.IME_ACTION_DONE
            when (inputItem) {
                is CommonInputItem -> inputItem.setImeOptions(keyboardOption, binding.itemInputMaster)
                else -> binding.itemInputMaster.input.imeOptions = keyboardOption
            }
            binding.itemInputMaster.inputLayout.visibility = View.VISIBLE
            binding.itemInputMaster.secondTitle.visibility = View.GONE
            updateInputViewProperties(inputItem, binding.itemInputMaster)
            binding.itemInputMaster.input.requestFocus()

            val inputItemInputValueIsNotEmpty = inputItem.getInputItemValue().isNotEmpty()
            if (inputItemInputValueIsNotEmpty) inputItem.checkInputItem(inputItems)
            val isSearchItem = inputItem is SearchInputItem
            if (inputItem is SearchInputItem) inputItem.listener = searchInputItemListener
            else if (inputItem is InnInputItem) updateAutoVisible(inputItem, false)
            else if (inputItem is MaskedUNKInputItem) inputItemsInMaster.addUNKList(unkList)
            updateState()
            updateInMaster(inputItem, absForceToUpdateCommissions = true)
            updateSwitchMasterInMaster(inputItem)
            updateSelectMasterInMaster(inputItem)
            binding.itemInputMaster.input.cursorToEnd()
            ignoreTextWatcher = false
            if (currentInputItemId == "details.reason") {
                setLoading(true)
                viewModel.get106Variants(
                    inputItemsInMaster.getRecipientBankItem()?.bicCode ?: "",
                    inputItemsInMaster.getRecipientBankItem()?.bankCorrAccount?.toNumberAccount() ?: "",
                    inputItemsInMaster.getRecipientAccountItemValue()
                ) { result ->
                    setLoading(false)
                    inputItemsInMaster.updateDictionary106State(result)
                }
            }
            if (currentInputItemId == "details.currencyControl.kvvo") {
                onOpenCurrencyTransactionCode()
            }
            if (inputItem is BankInputItem) {
                searchBanks(inputItem.getInputItemValue())
            }
            // The currency watcher is attached only after ignoreTextWatcher is cleared, and
            // cleanViewBeforeInit detaches it on the next item.
            if (inputItem is AmountInputItem) {
                currencyTextWatcher = CurrencyTextWatcher(binding.itemInputMaster.input)
                binding.itemInputMaster.input.addTextChangedListener(currencyTextWatcher)
            } else if (isSearchItem) {
                (inputItem as SearchInputItem).listener = searchInputItemListener
            } else if (inputItem is InnInputItem) {
                updateAutoVisible(inputItem, false)
            } else if (inputItem is PurposePaymentInputItem) {
                inputItem.listener = purposeInputItemListener
            }
        }
    }

    // region common
    private fun searchBanks(text: String) {
        scope.launch(Dispatchers.IO) {
            val listBanks = bankUseCase.getAllCashedBanks().filter {
                it.bankBicCode.contains(text, true) ||
                        it.bankName.lowercase(DateUtil.locale).contains(text.lowercase(DateUtil.locale), true)
            }
            setBanksResultList(listBanks)
        }
    }

    private fun setBanksResultList(list: List<Bank>) {
        val item = getCurrentItem()
        if (item is BankInputItem) {
            scope.launch(Dispatchers.Main) {
                item.updateBanks(list)
            }
        }
    }
    // end region

    override fun fileChooserSuccess(attachment: Attachment) {
        getCurrentItem()?.also {
            if (it is ButtonAttachmentsItem) {
                it.addAttachment(attachment)
            }
        }
    }

    override fun fileChooserError(message: String) {
        showError(message)
    }

    override fun fileChooserError(error: Int) {
        showError(resourceHelper.getString(error))
    }

    /**
     * Forwards the result through runOnActivity to the current item, looked up in the full
     * inputItems list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        inputItems.firstOrNull { it.inputItemId == currentInputItemId }?.let { item ->
            runOnActivity {
                item.onActivityResultInMaster(binding.root, it, requestCode, resultCode, data)
            }
        }
    }

    /**
     * Forwards the result to the current item. A storage-permission result then retries the file
     * chooser.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        inputItems.firstOrNull { it.inputItemId == currentInputItemId }
            ?.onRequestPermissionsResult(
                this,
                requestCode,
                permissions,
                grantResults
            )
        if (isReadExternalStoragePermissionsResult(requestCode)) openChooseScreen()
    }

    /**
     * Without a MasterActivity the item is not redrawn. The purpose item's default-description
     * check still runs. The callback maps the item's progress requests onto setLoading.
     */
    private fun updateInMaster(inputItem: IInputItem?, absForceToUpdateCommissions: Boolean) {
        val master = activity as? MasterActivity<*>
        if (inputItem != null) {
            if (master == null) return
            inputItem.updateInMaster(
                binding,
                this,
                master,
                absForceToUpdateCommissions,
                object : IInputItemCallback {
                    override fun showProgress() {
                        setLoading(true)
                    }

                    override fun hideProgress() {
                        setLoading(false)
                    }
                }
            )
        }
        if (inputItem is PurposePaymentInputItem) {
            inputItem.checkAndUpdateDefaultDescription(binding)
        }
    }

    fun getAttachments(): ArrayList<Attachment> = inputItemsInMaster.getAttachments()
    fun getProperties(): PaymentProperties? = docLD.value

    fun getDocs(): HashMap<Long, DocRequisites> {
        return docMap
    }

    /**
     * This fragment reports no document items of its own.
     */
    override fun getDocumentInputItems(): ArrayList<IInputItem> = ArrayList()

    override fun getRootView(): View = binding.rootView

    /**
     * Reuses an existing binding. If inflation throws, the trace is printed and no view is
     * returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::binding.isInitialized) {
            try {
                binding = BaseMasterFragmentBinding.inflate(inflater, container, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        return binding.root
    }

    open fun showHeaderAndProgress(value: Boolean) {
        binding.navigationPanelView.isVisible = value
        binding.topDivider.isVisible = value
        binding.progressView.isVisible = value
    }

    private fun getCurrentItem() = inputItemsInMaster.getItem(currentInputItemId)

    /**
     * For "recipient.account" with paymentInsideBank, the metadata uses the item's own value.
     * LEGAL_ENTITY and PAYMENT_BUDGET use the recipient account value. For "recipient.bank.name",
     * only INDIVIDUAL and BETWEEN_ACCOUNTS request it.
     */
    private fun checkRequestDocMetaData(
        inputItem: IInputItem?,
        action: Action
    ) {
        if (currentInputItemId == "recipient.account" && paymentInsideBank)
            inputItem?.let { getDocMetaData(it.getInputItemValue(), action) }
        else if (currentInputItemId == "recipient.account" &&
            payment == Payment.LEGAL_ENTITY
        ) inputItem?.let {
            getDocMetaData(inputItemsInMaster.getRecipientAccountItemValue(), action)
        } else if (currentInputItemId == "recipient.account" &&
            payment == Payment.PAYMENT_BUDGET
        ) inputItem?.let {
            getDocMetaData(inputItemsInMaster.getRecipientAccountItemValue(), action)
        } else if (currentInputItemId == "recipient.bank.name") {
            if ((payment == Payment.INDIVIDUAL || payment == Payment.BETWEEN_ACCOUNTS) && inputItem != null) {
                getDocMetaData(inputItemsInMaster.getRecipientAccountItemValue(), action)
            }
        }
    }

    /**
     * Uses the payer bank's BIK for both sides when paymentInsideBank is set. Only a success
     * updates docLD, and errors are dropped. Either way it then advances or closes on Main
     * according to the action and hides the loader.
     */
    private fun getDocMetaData(recipientAccount: String, action: Action = Action.ACTION_NEXT) {
        setLoading(true)
        scope.launch(Dispatchers.IO) {
            payerAccount = inputItemsInMaster.getPayerAccountItemValue()
            val bik = BankEntity.createPayerBank().bik
            val recipientBank =
                if (paymentInsideBank) bik
                else inputItemsInMaster.getRecipientBankItemValue()

            when (
                val result = paymentInteractor
                    .getMeta(
                        payerAccount,
                        recipientAccount.toNumberAccount(),
                        bik,
                        recipientBank
                    )
            ) {
                is Response.Error -> {
                }
                is Response.Exception -> {
                }
                is Response.Success -> docLD.postValue(result.result)
            }
            withContext(Dispatchers.Main) {
                if (action == Action.ACTION_NEXT) toNextClick()
                else onClose(true)
            }
            setLoading(false)
        }
    }

    /**
     * Argument keys read in createUi.
     */
    companion object {

        const val ARG_FOR_TEMPLATE_NAME = "ARG_FOR_TEMPLATE_NAME"

        const val ARG_PAYMENT = "ARG_PAYMENT"

        const val ARG_UNK_LIST = "ARG_UNK_LIST"

        const val ARG_PROPERTIES = "ARG_PROPERTIES"

        const val ARG_INSIDE_BANK = "ARG_INSIDE_BANK"

        const val ARG_SHOW_TITLE = "ARG_SHOW_TITLE"

        const val ARG_PAYMENT_INSIDE_BANK = "ARG_PAYMENT_INSIDE_BANK"

        const val ARG_INPUT_ITEMS = "ARG_INPUT_ITEMS"

        const val ARG_CLARIFY_COMPANY = "ARG_CLARIFY_COMPANY"

        const val ARG_CURRENT_INPUT_ITEM_ID = "ARG_CURRENT_INPUT_ITEM_ID"

        const val ARG_IS_CLARIFY = "ARG_IS_CLARIFY"

        private const val TEMPLATE_ITEM_ID = "template"

        /**
         * Compared with an error's result code in getNDSData.
         */
        const val VALIDATION_ERROR_CODE = "2001"

        /**
         * Period given to the purpose debounce helper.
         */
        private const val PERIOD_UPDATE_PURPOSE = 500L

        /**
         * Cancellation message for jobLight; loadLight does not show an Exception with this
         * message.
         */
        private const val STOP_EXCEPTION = "Stop"

        /**
         * Supplies only the item list and starting id, so payment stays INDIVIDUAL and the other
         * flags keep their defaults.
         */
        fun newInstance(
            currentInputItemId: String,
            inputItems: ArrayList<IInputItem>
        ) = MasterFragment().apply {
            arguments = bundleOf(
                ARG_CURRENT_INPUT_ITEM_ID to currentInputItemId,
                ARG_INPUT_ITEMS to inputItems
            )
        }

        /**
         * Chooses whether getDocMetaData advances to the next item or closes the fragment.
         */
        enum class Action {
            ACTION_NEXT, ACTION_CLOSE
        }
    }

    /**
     * Left empty; all setup happens in createUi.
     */
    override fun setupUiAsync(view: View) {}
}
