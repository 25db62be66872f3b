package ru.cyritec.payment_forms.presentation.fragments.form

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.util.PaymentUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.payment.ValidationError
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.presentation.base.BaseViewModel
import ru.cyritec.payment_forms.presentation.model.ScreenResult
import ru.cyritec.payment_forms.presentation.util.getAnalyticsData
import ru.cyritec.payment_models.presentation.builder.item.recipientBankItem
import ru.cyritec.payment_models.presentation.builder.item.PaymentFormNewItemBuilder
import ru.cyritec.payment_models.presentation.model.BaseItemType
import ru.cyritec.payment_models.presentation.model.BaseSimpleItem
import ru.cyritec.payment_models.presentation.model.ButtonItem
import ru.cyritec.payment_models.presentation.model.SwitchItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableType
import ru.cyritec.payment_models.presentation.model.payer.PayerNameItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNCheckItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteExpectedDurationItem

class FormViewModel(
    private val resourceHelper: ResourceHelper,
    private val prefs: Prefs,
    private val signManager: SignManager,
) : BaseViewModel() {

    private lateinit var newItemBuilder: PaymentFormNewItemBuilder
    private lateinit var payment: Payment

    private var screenResult: MutableLiveData<ScreenResult> = MutableLiveData()

    private val titleError: MutableLiveData<Int?> = MutableLiveData()

    private var fullItemsList: ArrayList<DiffUtilItem> = arrayListOf()

    // Ошибки валидации
    private val _errorValidation: MutableLiveData<String> = MutableLiveData()

    private val errorsCheck: LinkedHashMap<String, String> = linkedMapOf()

    // Показывать ли блок данных плательщика
    private var openPayer: Boolean = true

    // Показывать ли блок данных получателя
    private var openRecipient: Boolean = true

    // Показывать ли блок доп данных
    private var openDetails: Boolean = true

    // Список всех вложений
    private val attachments: ArrayList<Attachment> = arrayListOf()

    // Вложения
    private val attachmentsList: MutableLiveData<List<Attachment>> = MutableLiveData()

    private val enabledInsideBank: MutableLiveData<Boolean> = MutableLiveData()

    // Из 1 окна
    var isFromOneWindow: Boolean = false
        private set

    private val _viewItemsList: MutableLiveData<List<DiffUtilItem>> = MutableLiveData()

    // Банк по умолчанию
    private lateinit var bankDefault: Bank

    /**
     * Decides whether a created document is signed now or whether the user is first offered key
     * issuing or confirmation. Both callbacks are optional, and a null callback means nothing
     * further happens.
     */
    private fun onDocCreated(
        result: PaymentResult,
        needSign: Boolean,
        issueKeyOffer: ((KeyIssuingUtils.OfferType, PaymentResult) -> Unit)? = null,
        onNoKey: ((PaymentResult) -> Unit)? = null,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // In demo mode, or when signing isn't requested, key checks are skipped and the
            // document goes straight to completion.
            if (prefs.isDemo || !needSign) {
                onPaymentComplete(result, needSign)
                return@launch
            }
            val role = prefs.getRole()
            when {
                // the user may sign but has no key yet
                role == RoleUser.SIGN_WITHOUT_KEY -> {
                    // Loading is turned off here because signing stops at this point and waits for
                    // the user to act on the offer.
                    setLoading(false)
                    // Offers issuing only if some key demand is available. Otherwise onNoKey gets
                    // the result. Both callbacks run on Main.
                    if (KeyIssuingUtils.isAnyDemandAvailable())
                        withContext(Dispatchers.Main) { issueKeyOffer?.invoke(KeyIssuingUtils.OfferType.ISSUE, result) }
                    else
                        withContext(Dispatchers.Main) { onNoKey?.invoke(result) }
                }
                // the user has keys, but they are not confirmed yet
                role == RoleUser.SIGN_WITH_KEY && KeyIssuingUtils.isNotConfirmedKeys(prefs.keysForUser) -> {
                    setLoading(false)
                    withContext(Dispatchers.Main) { issueKeyOffer?.invoke(KeyIssuingUtils.OfferType.CONFIRM, result) }
                }
                else -> onPaymentComplete(result, needSign)
            }
        }
    }

    /**
     * Without signing, the screen closes as saved. With signing, every role except NO_SIGN, and
     * any role in demo mode, signs and sends. NO_SIGN only posts the result.
     */
    private fun onPaymentComplete(paymentResult: PaymentResult, needSign: Boolean) {
        if (!needSign) {
            setLoading(false)
            screenResult.postValue(ScreenResult.CLOSE_BY_SAVE_PAYMENT)
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                when {
                    prefs.isDemo || prefs.getRole() != RoleUser.NO_SIGN -> {
                        val signAnalyticsEvent = AnalyticsEvents.Screens.Payment.sign
                        AnalyticsUtil.startAction(
                            signAnalyticsEvent.copy(
                                data = payment.getAnalyticsData(
                                    resourceHelper
                                )
                            )
                        )
                        // startAction before the call and endAction or errorAction after it share
                        // the same sign event, each with fresh analytics data.
                        val sign = signManager.signAndSendDocuments(paymentResult.toListDocuments())
                        // One failed document fails the whole batch. For example, two successes
                        // and one Error go to the error branch with that one message.
                        if (sign.all { it is SignManager.Result.Success }) {
                            AnalyticsUtil.endAction(
                                signAnalyticsEvent.copy(
                                    data = payment.getAnalyticsData(
                                        resourceHelper
                                    )
                                )
                            )
                            reqLD.postValue(paymentResult)
                            setLoading(false)
                        } else {
                            val listErrors: List<String> =
                                sign.filterIsInstance<SignManager.Result.Error>()
                                    .map(SignManager.Result.Error::message)

                            AnalyticsUtil.errorAction(
                                signAnalyticsEvent.copy(
                                    data = payment.getAnalyticsData(
                                        resourceHelper
                                    )
                                ),
                                Exception(listErrors.toString())
                            )
                            showErrors(listErrors)
                        }
                    }
                    else -> {
                        setLoading(false)
                        reqLD.postValue(paymentResult)
                    }
                }
            }
        }
    }

    /**
     * rebuildItems returns the property names it could place on form items. Any error left over
     * makes the title error show. For example, 3 errors with 2 placed gives a count of 1, so the
     * title error is posted.
     */
    private fun onPaymentValidationErrors(list: List<ValidationError>, needTitleError: Boolean = true) {
        val listFiltered: List<String> = newItemBuilder.rebuildItems(payment, list, fullItemsList)
        titleError.postValue(
            if (list.size - listFiltered.size > 0)
                R.string.error_title_text
            else null
        )
        // All sections are expanded before rebuilding so that every placed error is visible.
        openAllTitleItems()
        rebuildViewList()
        // error messages that cannot be viewed
        val listErrorMessagesFilter: List<ValidationError> =
            list.filter { !listFiltered.contains(it.propertyName) }
        // Errors with no matching item are kept by property name. A repeated name keeps the last
        // message.
        listErrorMessagesFilter.forEach { errorsCheck[it.propertyName] = it.errorMessage }
        if (listFiltered.isNotEmpty() && needTitleError)
            // The message joins all errors, not only the placed ones, and is posted only if at
            // least one error was placed.
            _errorValidation.postValue(list.joinToString("\n") { it.errorMessage })

        setLoading(false)
    }

    /**
     * Attachments are posted only when updateAttachments reports a change.
     */
    private fun onWizardResultData(
        data: LinkedHashMap<String, String>,
        payerData: PaymentProperties,
        fileList: List<Attachment>,
    ) {
        val isUpdateAttachments: Boolean = updateAttachments(fileList)
        updateItemsValue(data = data, payerData = payerData)
        if (isUpdateAttachments)
            attachmentsList.postValue(attachments)
        when (payment) {
            Payment.LEGAL_ENTITY -> {
                // Проверяем, объект из списка RecipientBankItem
                fullItemsList.getRecipientBankItem()?.let {
                    // Urgent is set only when the recipient bank is filled and equals the default
                    // bank. bankDefault must be initialised before this runs.
                    updateUrgent(!it.isEmpty() && it.isEquals(bankDefault))
                }
                // When input is complete, the collapse step below rebuilds anyway, so this rebuild
                // is skipped.
                if (!isFullInput())
                    rebuildViewList()
            }
            Payment.INDIVIDUAL -> {
                // Assumes the item with this id is a RequisiteExpectedDurationItem. A missing kvvo
                // value is checked as an empty string.
                fullItemsList.find { it.id() == "details.currencyControl.expectDate" }
                    ?.let { (it as RequisiteExpectedDurationItem).isShow = PaymentUtil.isShowExpectDate(data["details.currencyControl.kvvo"] ?: "") }
            }
            // Transfers between accounts never reach the auto-collapse below.
            Payment.BETWEEN_ACCOUNTS -> return
        }

        // Once every field is filled, all sections collapse to titles only.
        if (isFullInput()) {
            openPayer = false
            openRecipient = false
            openDetails = false
            fullItemsList.filterIsInstance<TitleExpandableItem>().forEach {
                replaceTitleItem(it, false)
            }
            rebuildViewList()
        }
    }

    private fun openAllTitleItems() {
        openPayer = true
        openRecipient = true
        openDetails = true
        fullItemsList.filterIsInstance<TitleExpandableItem>().forEach {
            replaceTitleItem(it, true)
        }
    }

    /**
     * Builds the visible list from fullItemsList. Titles are always shown. Other items are shown
     * only while their section is open, and unmatched item types are dropped.
     */
    private fun rebuildViewList(data: LinkedHashMap<String, String>? = null, needFilterLongGet: Boolean = false) {
        val list = mutableListOf<DiffUtilItem>()
        fullItemsList.forEach { item ->
            when (item) {
                is TitleExpandableItem -> {
                    when (item.type) {
                        TitleExpandableType.Payer -> list.add(item)
                        TitleExpandableType.Recipient -> {
                            // The default is "none" for legal entities and "disable" otherwise. A
                            // collapsed recipient title instead shows the INN check state if that
                            // content is a String.
                            var safety = if (payment == Payment.LEGAL_ENTITY)
                                "none"
                            else "disable"

                            when {
                                // если свернуто, то оборажаем сразу статус проверки по бд
                                !item.expand -> {
                                    val stateCheck = fullItemsList.find { it is RecipientINNCheckItem }?.content()
                                    if (stateCheck is String)
                                        safety = stateCheck
                                }
                            }
                            item.safety = safety
                            list.add(item)
                        }
                        else -> list.add(item)
                    }
                }
                is PayerNameItem -> if (openPayer) list.add(item)
                is BaseSimpleItem -> if (item.isShow) {
                    when (item.baseItemType) {
                        BaseItemType.PAYER -> if (openPayer) list.add(item)
                        BaseItemType.RECIPIENT -> if (openRecipient) list.add(item)
                        BaseItemType.REQUISITE -> if (isAddRequisiteItem(item, needFilterLongGet)) list.add(item)
                        else -> Unit
                    }
                }
            }
        }
        // In this mode only payer.account stays editable, and every switch and button is disabled.
        if (isFromOneWindow) {
            list.forEach { item ->
                (item as? BaseSimpleItem)?.apply { isEnabled = id == "payer.account" }
                (item as? SwitchItem)?.apply { isEnabled = false }
                (item as? ButtonItem)?.apply { isEnabled = false }
            }
            enabledInsideBank.postValue(false)
        }
        // The list is posted before values are applied, so the values land on items already shown.
        _viewItemsList.postValue(list)
        data?.let {
            setLoading(true)
            updateItemsValue(data = data, needFilterLongGet = needFilterLongGet)
            setLoading(false)
        }
        // Purpose is updated whenever needFilterLongGet is set, even with null data.
        if (needFilterLongGet)
            updatePurpose(data = data)
    }

}
