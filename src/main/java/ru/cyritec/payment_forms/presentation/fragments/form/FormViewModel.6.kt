package ru.cyritec.payment_forms.presentation.fragments.form

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.util.PaymentUtil
import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_forms.presentation.base.BaseViewModel
import ru.cyritec.payment_models.presentation.builder.item.PaymentFormNewItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.addAttachment
import ru.cyritec.payment_models.presentation.builder.item.getItemValueById
import ru.cyritec.payment_models.presentation.builder.item.payerNameItem
import ru.cyritec.payment_models.presentation.builder.item.purposeItem
import ru.cyritec.payment_models.presentation.builder.item.recipientBankItem
import ru.cyritec.payment_models.presentation.builder.item.getSwitchItemById
import ru.cyritec.payment_models.presentation.local.isNeedAdd
import ru.cyritec.payment_models.presentation.model.AttachmentItem
import ru.cyritec.payment_models.presentation.model.ButtonItem
import ru.cyritec.payment_models.presentation.model.SelectItem
import ru.cyritec.payment_models.presentation.model.SwitchItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableType
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNCheckItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateINNItem
import ru.cyritec.payment_models.presentation.util.changeBeneficiaryPrivateVisibleItems
import ru.cyritec.payment_models.presentation.util.changeBeneficiaryPurposeEditable
import ru.cyritec.payment_models.presentation.util.changeConfidentVisibleItems
import ru.cyritec.payment_models.presentation.util.changeCurrencyControlUNKDependentVisibleItems
import ru.cyritec.payment_models.presentation.util.changeInsideBankVisibleItems
import ru.cyritec.payment_models.presentation.util.changeUrgentVisibleItems
import ru.cyritec.payment_models.presentation.util.changeVisibleItem
import ru.cyritec.payment_models.presentation.util.replaceItem
import ru.cyritec.payment_models.presentation.util.setPurposePrompt
import ru.cyritec.payment_models.presentation.util.updateConfidentAddressVisibleItems
import ru.cyritec.payment_models.presentation.util.updatePayerINNVisibleItems

class FormViewModel(private val prefs: Prefs) : BaseViewModel() {
    lateinit var properties: PaymentProperties
    private lateinit var newItemBuilder: PaymentFormNewItemBuilder
    private lateinit var bankDefault: Bank
    private lateinit var payment: Payment
    private var fullItemsList: ArrayList<DiffUtilItem> = arrayListOf()
    private var openPayer: Boolean = false
    private var openRecipient: Boolean = false
    private var openDetails: Boolean = false
    /**
     * null means the tab is not yet known. Callers choose their own default for it.
     */
    private var insideBank: Boolean? = null
    private val attachments = ArrayList<Attachment>()
    private val attachmentsList = MutableLiveData<List<Attachment>>()
    private val insideBankTabInit = MutableLiveData<Boolean>()
    /**
     * The last company name and KPP seen. A pair of empty strings means none has been recorded
     * yet.
     */
    private var companyAndKPP: Pair<String, String> = Pair("", "")
    /**
     * 0 means no template is loaded.
     */
    private var templateId: Long = 0

    private fun updateItemsValue(
        itemsMap: LinkedHashMap<String, String>,
        properties: PaymentProperties? = null,
        fromResume: Boolean = false
    ) {
        properties?.let { this.properties = it }
        val isInsideBank = insideBank == true
        val companyName = itemsMap["payer.company.name"]
        val companyKPP = itemsMap["payer.company.kpp"]
        // With no company name, the KPP is meaningless, so it is blanked.
        if (companyName.isNullOrEmpty()) itemsMap["payer.company.kpp"] = ""
        if (this.companyAndKPP.first.isEmpty() && this.companyAndKPP.second.isEmpty()) this.companyAndKPP =
            Pair(companyName ?: "", companyKPP ?: "")
        else if (companyName != this.companyAndKPP.first && companyKPP == this.companyAndKPP.second) itemsMap["payer.company.kpp"] =
            ""
        // The stored pair always takes the values read before any clearing, so the KPP stored here
        // can be the one that was just blanked in the map.
        this.companyAndKPP = Pair(companyName ?: "", companyKPP ?: "")
        newItemBuilder.rebuildItems(
            this.payment,
            itemsMap,
            fullItemsList
        )
        val beneficiaryPrivate = getSwitchItemById(fullItemsList, "details.beneficiaryPrivate")
        changeBeneficiaryPrivateVisibleItems(
            fullItemsList,
            beneficiaryPrivate?.select ?: false,
            getItemValueById(fullItemsList, "details.beneficiaryPrivate.type")
        )
        // This reads the argument, not the stored field, so a call without properties makes the
        // purpose editable.
        changeBeneficiaryPurposeEditable(fullItemsList, !(properties?.isBeneficiaryRequired() ?: false))
        val payerNameItem = fullItemsList.payerNameItem
        if (payerNameItem?.inn.isNullOrEmpty()) payerNameItem?.inn = itemsMap["payer.company.inn"] ?: ""
        updatePayerINNVisibleItems(fullItemsList)
        changeCurrencyControlUNKDependentVisibleItems(fullItemsList)
        val kvvo: String? = getItemValueById(fullItemsList, "details.currencyControl.kvvo")
        changeVisibleItem(
            fullItemsList,
            "details.currencyControl.expectDate",
            PaymentUtil.isShowExpectDate(kvvo)
        )
        changeInsideBankVisibleItems(fullItemsList, insideBank ?: false, payment)
        //Участие компании в выгодоприобретении новая логика показа (при каждом изменении данных по компаниям)
        val isRecipientBeneficiary =
            fullItemsList.firstOrNull { item -> item is RecipientINNCheckItem && !listOf("none", "disable").contains((item as RecipientINNCheckItem).value) } != null
        changeVisibleItem(fullItemsList, "recipient.check", isRecipientBeneficiary)
        changeVisibleItem(
            fullItemsList,
            "recipient.bank.name",
            !isInsideBank || !getItemValueById(fullItemsList, "recipient.bank.name").isBlank()
        )
        // These payment-specific calls run after the general rule above and override it, because
        // the last changeVisibleItem call for an id wins. For INDIVIDUAL the bank name is hidden
        // inside the bank even when it is filled.
        payment.takeIf { it == Payment.INDIVIDUAL }?.let {
            changeVisibleItem(fullItemsList, "recipient.bank.name", !isInsideBank)
            changeVisibleItem(fullItemsList, "recipient.individual.inn", !isInsideBank)
            changeVisibleItem(fullItemsList, "recipient.individual.address", !isInsideBank)
        }
        payment.takeIf { it == Payment.LEGAL_ENTITY }?.let {
            changeVisibleItem(fullItemsList, "recipient.bank.name", true)
        }
        payment.takeIf { it == Payment.PAYMENT_BUDGET }?.let {
            changeVisibleItem(fullItemsList, "recipient.bank.name", true)
        }
        (fullItemsList.filterIsInstance<RecipientINNItem>().firstOrNull())?.let {
            // toString() on a missing key gives the text "null", not an empty string.
            it.status =
                itemsMap["recipient.check"].toString()
            it.loadedData =
                itemsMap["recipient.check.load"].toString()
        }
        (fullItemsList.filterIsInstance<RequisiteBeneficiaryPrivateINNItem>()
            .firstOrNull())?.let {
            it.status =
                itemsMap["beneficiaryPrivate.check"].toString()
            it.loadedData =
                itemsMap["beneficiaryPrivate.check.load"].toString()
        }
        if (payment == Payment.PAYMENT_BUDGET) {
            fullItemsList.let { updateConfidentAddressVisibleItems(it) }
        }
        //выставляем статус платежа для шаблона
        if (templateId > 0 && fromResume && !isEditTemplateMode()) {
            if (payment != Payment.BETWEEN_ACCOUNTS) setShortPaymentSate()
        }
        if (fromResume) {
            payment.takeIf { it == Payment.BETWEEN_ACCOUNTS }?.let {
                fullItemsList.recipientBankItem?.show = !(insideBank ?: true)
            }
        }
        updateUrgent(insideBankTabInit.value == true)
        // Purpose and prompt both come from the prompt key. The editable value comes from the
        // comment.
        fullItemsList.purposeItem?.purpose = itemsMap["details.purpose.prompt"] ?: ""
        fullItemsList.purposeItem?.purposePrompt = itemsMap["details.purpose.prompt"] ?: ""
        fullItemsList.purposeItem?.value = itemsMap["details.comment"] ?: ""
        rebuildViewList()
    }

    private fun updatePurpose(list: LinkedHashMap<String, String>? = null, showLoading: Boolean = true) {
        viewModelScope.launch {
            // In demo mode the local purpose is shown at once, and the request below still runs.
            if (prefs.isDemo()) setPurposePrompt(fullItemsList, purpose)
            // catch comes after onCompletion, so loading is still cleared on failure. Any error is
            // swallowed and the current prompt is kept.
            flowOf(getPaymentEntity(map = list))
                .map { entity -> interactor.getPurpose(entity) }
                .flowOn(Dispatchers.Main)
                .onStart { if (showLoading) setLoading(true) }
                .onCompletion { if (showLoading) setLoading(false) }
                .catch { }
                .collect { prompt ->
                    //подставляем назначение платежа в текстовое поле
                    setPurposePrompt(fullItemsList, prompt)
                    rebuildViewList()
                }
        }
    }

    private fun updateUrgent(isBetweenBankTab: Boolean) {
        when (payment) {
            Payment.LEGAL_ENTITY -> {
                (fullItemsList.recipientBankItem)?.let {
                    // An empty recipient bank never counts as the default bank. With no bank item,
                    // the tab flag decides instead. bankDefault must be set before a LEGAL_ENTITY
                    // update.
                    val isBankDefault =
                        if (!it.isEmpty()) it.isEquals(bankDefault) else false
                    changeUrgentVisibleItems(fullItemsList, isBankDefault, payment)
                } ?: changeUrgentVisibleItems(fullItemsList, isBetweenBankTab, payment)
            }
            else -> {
                changeUrgentVisibleItems(fullItemsList, isBetweenBankTab, payment)
            }
        }
    }

    fun addAttachment(attachment: Attachment) {
        // A rejected attachment leaves the list and the LiveData untouched.
        if (!isNeedAdd(attachments, attachment)) return
        // If the list already starts with an attachment or button, the new item gets no leading
        // flag. The previous last attachment gets its trailing flag set, so the new one joins the
        // chain.
        val addPrevNext = fullItemsList.firstOrNull()?.let {
            it is AttachmentItem || it is ButtonItem
        } ?: false
        fullItemsList.filterIsInstance<ButtonItem>().firstOrNull()?.apply {
            nextFiles = true
        }
        fullItemsList.filterIsInstance<AttachmentItem>().lastOrNull()?.apply {
            posPrevNext = (posPrevNext.first to true)
        }
        fullItemsList.addAttachment(attachment, posPrevNext = !addPrevNext to false)
        rebuildViewList()
        attachments.add(attachment)
        attachmentsList.postValue(attachments)
    }

    fun changeSelectStatus(changedItem: SelectItem, status: Boolean) {
        replaceItem(fullItemsList, changedItem, status)
        rebuildViewList()
    }

    fun changeSwitchStatus(changedItem: SwitchItem, status: Boolean) {
        replaceItem(fullItemsList, changedItem, status)
        // Dependent rows follow the switch right after it is replaced, before the list is rebuilt.
        if (changedItem.id() == "details.confident") changeConfidentVisibleItems(
            fullItemsList,
            changedItem.select
        )
        if (changedItem.id() == "details.beneficiaryPrivate") changeBeneficiaryPrivateVisibleItems(
            fullItemsList,
            changedItem.select,
            getItemValueById(fullItemsList, "details.beneficiaryPrivate.type")
        )
        rebuildViewList()
    }

    fun changeTitleStatus(item: TitleExpandableItem) {
        when (item.type) {
            is TitleExpandableType.Payer -> {
                // Each section starts collapsed (false), and its flag toggles on every tap,
                // independent of the other sections.
                openPayer = !openPayer
                replaceTitleItem(item, openPayer)
            }
            is TitleExpandableType.Recipient -> {
                openRecipient = !openRecipient
                replaceTitleItem(item, openRecipient)
            }
            is TitleExpandableType.Details -> {
                openDetails = !openDetails
                replaceTitleItem(item, openDetails)
            }
        }
        rebuildViewList()
    }
}
