package ru.cyritec.payment_forms.presentation.fragments.form

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.domain.interactor.DocumentUseCase
import ru.cyritec.payment_forms.presentation.base.BaseViewModel
import ru.cyritec.payment_forms.presentation.builder.payment.PaymentBuilder
import ru.cyritec.payment_forms.presentation.model.PaymentUIResult
import ru.cyritec.payment_forms.presentation.model.ScreenResult
import ru.cyritec.payment_forms.presentation.navigation.ModuleNavigation
import ru.cyritec.payment_forms.presentation.util.getAnalyticsData
import ru.cyritec.payment_models.presentation.builder.item.payerNameItem
import ru.cyritec.payment_models.presentation.builder.item.purposeItem
import ru.cyritec.payment_models.presentation.local.encodeData
import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.delegate_adapter.diff.DiffUtilItem

class FormViewModel(
    private val docUseCase: DocumentUseCase,
    private val resourceHelper: ResourceHelper,
    private val moduleNavigation: ModuleNavigation,
    private val fileEncoder: FileEncoder,
    private val signManager: SignManager
) : BaseViewModel() {

    private lateinit var paymentData: PaymentEntity
    private var template: Template? = null
    private var docRequisites: DocRequisites? = null

    var isClarify: Boolean = false
    var isFromOneWindow: Boolean = false

    var companyId: Long = 0
    var templateId: Long = 0
    var documentId: Long = 0
    var properties: PaymentProperties? = null
    var skipTemplateValidation: Boolean = false
    private var templateEditMode = false
    private var paymentEditMode = false
    private var insideBank: Boolean? = null
    private var sourceSystem: Int? = null

    private val _document = MutableLiveData<OperationDocument>()

    val isLoading = MutableLiveData<Boolean>() //лоадер
    var reqLD = MutableLiveData<PaymentResult>() //liveData для получения модели с полями
    var screenResult = MutableLiveData<ScreenResult>() // liveData для возврата с экрана
    val title = MutableLiveData<String>()
    val titleError = MutableLiveData<Int>()
    val templateSaved = MutableLiveData<Boolean>()

    var fullItemsList = ArrayList<DiffUtilItem>()
    private val accounts = ArrayList<Account>()
    private var accountsMap = HashMap<Long, List<Account>>()
    private var docMap = HashMap<Long, DocRequisites>()
    private val companies = mutableListOf<CompanyPay>()
    private val contractUniqueNumbers = ArrayList<ContractUniqueNumber>()

    var isPayerResident: Boolean = false
    var paymentInsideBank: Boolean? = null

    /**
     * Must be assigned before getPaymentEntity, getPaymentResult, getPaymentType, openWizard or
     * sendPayment runs, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var payment: Payment
    private val attachments = ArrayList<Attachment>()

    fun getPaymentEntity(
        isDraft: Boolean? = null, editedFields: LinkedHashMap<String, String>?
    ): PaymentEntity {
        // Edits are merged into fullItemsList before building. A null or empty map leaves the list
        // unchanged.
        editedFields?.let { if (it.isNotEmpty()) updateFullItems(it) }
        // Only BETWEEN_ACCOUNTS passes docRequisites and accounts to the builder. Other types are
        // built from the items, properties and attachments alone.
        return if (payment == Payment.BETWEEN_ACCOUNTS) {
            PaymentBuilder.convertFieldsToPayment(
                fullItems = fullItemsList,
                properties = this@FormViewModel.properties,
                docRequisites = docRequisites,
                // если список счетов пуст, берутся счета из accountsMap
                accounts = accounts.ifEmpty {  ArrayList<Account>().apply { accountsMap.forEach { addAll(it.value) } } },
                attachments = attachments.map { it.encodeData(fileEncoder) },
                paymentType = payment,
                isDraft = isDraft(isDraft),
                isPayerResident = isPayerResident,
                beneficiaryAcctNoPrefix = getBeneficiaryPrefix(),
                templateId = getDraftId(),
                sourceSystem = sourceSystem
            )
        } else
            PaymentBuilder.convertFieldsToPayment(
                fullItems = fullItemsList,
                properties = this@FormViewModel.properties,
                attachments = attachments.map { it.encodeData(fileEncoder) },
                paymentType = payment,
                isDraft = isDraft(isDraft),
                isPayerResident = isPayerResident,
                beneficiaryAcctNoPrefix = getBeneficiaryPrefix(),
                templateId = getDraftId(),
                sourceSystem = sourceSystem
            )
    }

    fun getPaymentResult() = PaymentUIResult.createModel(fullItemsList, payment, accounts)

    fun getPaymentType(): Payment = payment

    fun getPrintForm(context: Context) {
        // Without a loaded request nothing runs and no loader is shown.
        val paymentRequest = reqLD.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                setLoading(true)
                val info = docUseCase.getInfo(
                    companyId.toString(),
                    paymentRequest.documentId,
                    paymentRequest.documentType,
                    8L,
                    paymentRequest.sourceType,
                    ""
                )
                // postValue is used because this runs on the IO dispatcher. A null docInfo keeps
                // the previous document.
                info.docInfo?.let {
                    _document.postValue(it)
                }
                docUseCase.getPrintForm(paymentRequest)?.let {
                    // The save outcome is reported through PrintFormSaveCallback toasts.
                    FileUtil.saveToFile(context, it.body ?: return@launch, it.name, PrintFormSaveCallback(this@FormViewModel))
                }
                setLoading(false)
            } catch (error: Exception) {
                setLoading(false)
                setReportError(error)
            }
        }
    }


    /**
     * The purpose prompt is preferred over the entered value. If neither exists, the result is an
     * empty string.
     */
    fun getPurpose(): String = fullItemsList.getPurposeItem()?.purposePrompt
        ?: fullItemsList.getPurposeItem()?.value.orEmpty()

    fun getResultMessage(): String? {
        // paymentData is lateinit, so before it is set this returns null instead of throwing.
        if (!::paymentData.isInitialized) return null
        // Only-KVVO applies only to a resident payer with both currency-control flags true. Null
        // properties count as false.
        val isOnlyKvvo = isPayerResident && properties?.isCurrencyControlRequired == true &&
                properties?.isCurrencyControlOnlyKvvoRequired == true
        val message = CurrencyControlMessages.getResultMessage(
            isResident = isPayerResident,
            isOnlyKvvo = isOnlyKvvo,
            currencyControl = paymentData.details.currencyControl
        ) ?: return null
        return resourceHelper.getString(message)
    }

    fun getTemplateName(): String {
        return template?.name.orEmpty()
    }

    fun isEditPaymentMode() = paymentEditMode

    fun isEditTemplateMode() = templateEditMode

    fun onActionClick(
        issueKeyOffer: ((KeyIssuingUtils.OfferType, PaymentResult) -> Unit),
        onNoKey: (PaymentResult) -> Unit
    ) {
        // Template edit mode takes precedence. Otherwise a new payment is signed, while an edited
        // payment is only saved.
        if (templateEditMode)
            doTemplateEdit()
        else
            createPayment(
                isSign = isEditPaymentMode().not(),
                issueKeyOffer = issueKeyOffer,
                onNoKey = onNoKey
            )
    }

    fun onClickSave() {
        createPayment(isSign = false)
    }

    fun openTemplateNameInput() {
        moduleNavigation.toTemplateNameInput()
    }

    fun openWizard(pressedItem: BaseItem) {
        // The wizard opens only for items that are both editable and enabled.
        if (pressedItem.editable && pressedItem.isEnabled) {
            fullItemsList.getPayerNameItem()
            WizardBuilder.getWizardData(
                fieldId = pressedItem.id,
                fullItems = fullItemsList
            ).takeIf { !it.isAllEmpty }?.let {
                moduleNavigation.toWizardScreen(
                    screenType = it.currentInputItemId,
                    data = it,
                    properties = properties,
                    accounts = accounts,
                    companies = companies,
                    accountsMap = accountsMap,
                    isEdit = true,
                    isInsideBank = insideBank == true,
                    paymentType = payment,
                    attachments = attachments,
                    contractUniqueNumbers = contractUniqueNumbers,
                    docMap = docMap,
                    isBetweenAccounts = paymentInsideBank == true,
                    isFromOneWindow = isFromOneWindow
                )
            }
        }
    }

    fun sendPayment(payment: PaymentResult) {
        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            val analyticsData =
                AnalyticsEvents.Screens.Payment.sign.copy(
                    analyticsData = this@FormViewModel.payment.getAnalyticsData(resourceHelper)
                )
            AnalyticsUtil.startAction(analyticsData)
            val result = signManager.sendForSignDocument(
                document = payment,
                showSignPassword = true
            )
            // The loader is hidden before branching, so both outcomes clear it.
            setLoading(false)
            if (result.isSuccess) {
                AnalyticsUtil.endAction(analyticsData)
                screenResult.postValue(ScreenResult.PAYMENT_SEND_SUCCESS)
            } else {
                // The failure is logged as an Exception wrapping the message, which is empty when
                // none was returned.
                AnalyticsUtil.errorAction(event = analyticsData, error = Exception(result.errorMessage.orEmpty()))
                showError(result.errorMessage.orEmpty(), true)
            }
        }
    }

    /**
     * The nested class keeps a reference to the view model so it can reach its private
     * resourceHelper and show toasts.
     */
    private class PrintFormSaveCallback(private val viewModel: FormViewModel) :
        FileUtil.CreateFileCallback {
        override fun onSuccess() {
            viewModel.showToast(
                message = viewModel.resourceHelper.getString(R.string.doc_print_success),
                style = ToastStyle.SUCCESS
            )
        }

        override fun onPermissionFailed(fileName: String) {
            viewModel.showToast(
                message = viewModel.resourceHelper.getString(R.string.permission_read_storage_failed),
                style = ToastStyle.ERROR
            )
        }

        override fun onFailed(fileName: String) {
            viewModel.showToast(
                message = viewModel.resourceHelper.getString(R.string.doc_print_failed),
                style = ToastStyle.ERROR
            )
        }

    }
}
