package ru.cyritec.payment_forms.presentation.fragments.form

import androidx.lifecycle.MutableLiveData
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.payment.ValidationError
import ru.cyritec.base_interfaces.payment.entities.AttachmentEntity
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.input_master.domain.GetPurposeUseCase
import ru.cyritec.input_master.domain.PaymentInteractor
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.payment_forms.domain.interactor.AccountUseCase
import ru.cyritec.payment_forms.domain.interactor.ContractUniqueNumberUseCase
import ru.cyritec.payment_forms.domain.interactor.DocumentUseCase
import ru.cyritec.payment_forms.domain.interactor.PaymentUseCase
import ru.cyritec.payment_forms.domain.interactor.TemplateUseCase
import ru.cyritec.payment_forms.presentation.base.BaseViewModel
import ru.cyritec.payment_forms.presentation.model.ScreenResult
import ru.cyritec.payment_forms.presentation.navigation.ModuleNavigation
import ru.cyritec.payment_models.presentation.builder.item.PaymentFormNewItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.addAttachment
import ru.cyritec.payment_models.presentation.model.AttachmentItem
import ru.cyritec.payment_models.presentation.model.ButtonItem
import ru.cyritec.payment_models.presentation.util.changeInsideBankVisibleItems

class FormViewModel(
    private val accountUseCase: AccountUseCase,
    private val docUseCase: DocumentUseCase,
    private val resourceHelper: ResourceHelper,
    private val moduleNavigation: ModuleNavigation,
    private val paymentUseCase: PaymentUseCase,
    private val templateUseCase: TemplateUseCase,
    private val purposeUseCase: GetPurposeUseCase,
    private val paymentInteractor: PaymentInteractor,
    private val fileEncoder: FileEncoder,
    private val contractUniqueNumberUseCase: ContractUniqueNumberUseCase,
    private val prefs: Prefs,
    private val signManager: SignManager,
    private val db: DBHelper,
) : BaseViewModel() {

    private var isFromOneWindow = false

    /** флаг уточнения платежа */
    var isClarify: Boolean = false

    /** флаг иконки редактирования шаблона */
    private var templateEditMode = false
    private var paymentEditMode = false

    private var companyId: Long = 0L

    private var insideBank: Boolean? = null

    var properties: PaymentProperties? = null

    /** компонент для работы с валилационным билдером */
    private var newItemBuilder: PaymentFormNewItemBuilder? = null

    private var paymentData: PaymentEntity? = null

    /** entity шаблона */
    private var template: Template? = null

    /** флаг принудительного пропуска валидации шаблона */
    var skipTemplateValidation: Boolean = false

    /** уникальный идентификатор шаблона */
    private var templateId: Long = 0

    /** Банк по умолчанию */
    private var bankDefault: Bank? = null

    /** реквизиты документа */
    private var docRequisites: DocRequisites? = null

    /** ID документа */
    private var documentId: Long = 0

    /** Код источника */
    private var sourceSystem: Int? = null

    /** созданный платеж */
    private var createdDoc: PaymentResult? = null

    /** созданный черновик */
    private var draftDoc: Document? = null

    private val _file = MutableLiveData<Any>()

    private lateinit var payment: Payment

    private val _document = MutableLiveData<OperationDocument>()

    private var reqLD = MutableLiveData<PaymentResult>()

    val isLoading = MutableLiveData(false)

    /** лайвдата для результатов на экран списка шаблонов и списка документов */
    var screenResult = MutableLiveData<ScreenResult>()

    /** Заголовок тулбара */
    private val title = MutableLiveData<String>()

    /** Число ошибок валидации */
    private val titleError = MutableLiveData<Int?>()

    /** список всех элементов */
    var fullItemsList = arrayListOf<DiffUtilItem>()

    /** список видимых элементов */
    private val _viewItemsList = MutableLiveData<List<DiffUtilItem>>()

    /** удалось, не удалось */
    private val _error = MutableLiveData<Pair<String, Boolean>>()

    /** ошибки валидации информеры */
    private val _errorValidation = MutableLiveData<String?>()

    /** ошибки ПЭД1 */
    private val errorsCheck = linkedMapOf<String, String>()

    /** счета */
    private val accounts = arrayListOf<Account>()

    /** список счетов, банков, кошельков */
    private var accountsMap = hashMapOf<Long, List<Account>>()

    /** map реквизитов документов */
    private var docMap = hashMapOf<Long, DocRequisites>()

    private val companies = mutableListOf<CompanyPay>()

    private val contractUniqueNumbers = arrayListOf<ContractUniqueNumber>()

    /** выбранный плательщик */
    private var companyName = ""

    /** признак резидент\не резидент */
    private var isPayerResident = true

    /** счет списания + счет зачисления внутри банка */
    private var paymentInsideBank: Boolean? = false

    /** показывать контент */
    private var openPayer = true
    private var openRecipient = true
    private var openDetails = true

    /** вложения */
    private val attachments = arrayListOf<Attachment>()

    private val attachmentsList = MutableLiveData<List<Attachment>>()

    /** Шаблон сохранен */
    private val templateSaved = MutableLiveData<Boolean>()

    /** показывать таб внутри банка */
    private val enabledInsideBank = MutableLiveData<Boolean>(true)

    /** был ли редактировали таб внутри банка */
    private val insideBankTabInit = MutableLiveData<Boolean>()

    init {
        // The listener is registered once per view model instance. Its callbacks read this view
        // model's state when they are invoked, not when they are registered.
        moduleNavigation.setWizardResultCallbackListener(object :
            ModuleNavigation.WizardResultCallbackListener {
            // Builds a payment entity from the wizard's key-value fields.
            override fun getPaymentData(items: LinkedHashMap<String, String>): PaymentEntity {
                return getPaymentEntity(map = items)
            }

            // The name returned by the wizard is used to create a template from the current
            // payment.
            override fun onTemplateNameResult(templateName: String) {
                setTemplateFromPayment(templateName)
            }

            override fun onWizardResult(
                results: LinkedHashMap<String, String>,
                errors: LinkedHashMap<String, String>,
                properties: PaymentProperties?,
                attachments: List<Attachment>,
                mapAccounts: HashMap<Long, List<Account>>,
                mapDocuments: HashMap<Long, DocRequisites>,
                companyPay: CompanyPay?,
            ) {
                onWizardResultData(results, properties, attachments)
                // The maps from the wizard replace the current ones by reference. They are not
                // merged into them.
                docMap = mapDocuments
                accountsMap = mapAccounts
                // The company id changes only when the wizard returns a company. A null keeps the
                // previous one.
                companyPay?.let { setCompanyId(it.companyId) }

                // Only errors that also appear in the ПЭД1 check map are reported. If there are
                // none, the error count in the title is cleared by posting null.
                if (errorsCheck.isNotEmpty()) {
                    val wizardErrorsCount =
                        if (errors.isEmpty()) 0 else errors.count { errorsCheck.containsKey(it.key) }
                    if (wizardErrorsCount > 0) {
                        // Errors follow the insertion order of errorsCheck, because it is a
                        // linkedMapOf, and not the order of the wizard map.
                        val errs: List<ValidationError> =
                            errorsCheck.filter { errors.containsKey(it.key) }
                                .map { ValidationError(it.key, it.value) }
                        onPaymentValidationErrors(errs)
                    } else {
                        titleError.postValue(null)
                    }
                } else {
                    titleError.postValue(null)
                }

                // A null paymentInsideBank is treated as inside-bank here. payment is lateinit, so
                // it must be assigned before any wizard result arrives, or this line throws
                // UninitializedPropertyAccessException.
                changeInsideBankVisibleItems(fullItemsList, paymentInsideBank ?: true, payment)
                // Visibility is changed on fullItemsList first, so the rebuilt view list already
                // reflects the inside-bank state before the purpose is updated.
                rebuildViewList()
                updatePurpose()
            }
        })
    }

    /**
     * Declared after the init block, so it is assigned only after the listener registration above
     * has run.
     */
    private var companyAndKPP = Pair("", "")

    /** Добвление вложений */
    private fun addAttachments(dataList: ArrayList<DiffUtilItem>, list: List<AttachmentEntity>?) {
        // Runs only in payment edit mode. A null or empty list adds nothing and posts nothing.
        if (paymentEditMode && !list.isNullOrEmpty()) {
            val atachments = list.map {
                Attachment(
                    name = it.originalName,
                    id = it.fileId,
                    originalName = it.originalName,
                    size = it.size,
                    data = it.data ?: ""
                )
            }
            val lastItem = dataList.lastOrNull()
            // This is checked before anything is added. It tells whether the list already ends in
            // the attachment section.
            val isAttachmentSection =
                lastItem is AttachmentItem || lastItem is ButtonItem

            val button = dataList.find { it is ButtonItem } as? ButtonItem
            button?.setNextFiles(true)

            val lastViewItem =
                dataList.lastOrNull { it is AttachmentItem } as? AttachmentItem
            // The attachment that was last before gets its second flag set to true, because new
            // attachments now follow it. Its first flag is kept.
            lastViewItem?.let {
                val item = Pair(it.getPosPrevNext().first, true)
                it.setPosPrevNext(item)
            }

            atachments.forEach {
                // The first flag is true only when the list did not already end in the attachment
                // section. The second flag is false only for the last new attachment. For example,
                // three new attachments get second flags true, true, false.
                val positions = Pair(
                    !isAttachmentSection, atachments.indexOf(it) < atachments.size - 1
                )
                dataList.addAttachment(
                    item = it,
                    positions = positions
                )
            }
            // The list only accumulates across calls, and the same list instance is posted each
            // time.
            attachments.addAll(atachments)
            attachmentsList.postValue(attachments)
        }
    }

    companion object {
        private const val ATTACHMENT_TAG = "attachments"
        private const val EXPECT_DATE_TAG = "details.currencyControl.expectDate"
        private const val VALIDATION_ERROR_CODE = "2001"
    }
}
