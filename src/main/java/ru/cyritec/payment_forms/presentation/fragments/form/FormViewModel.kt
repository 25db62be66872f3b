/*
 * Drives a payment form screen. It loads companies, accounts, document requisites, contract
 * numbers and an optional template or draft, builds them into one flat list of form items, and
 * exposes the visible part through LiveData. setParameters must run first, because it sets the
 * payment type, default bank and item builder that the other methods use. Wizard results come back
 * through the listener registered in init. Those results, switches, attachments and tab changes
 * all change fullItemsList, and rebuildViewList then filters that list by section flags and
 * visibility. createPayment checks mandatory fields, converts the items to a PaymentEntity, saves
 * it and caches the created document. It then hands over to signing, key-issue callbacks or
 * closing the screen.
 */
package ru.cyritec.payment_forms.presentation.fragments.form

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.components.decodo.toNumberAccount
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.ui.viewmodel.base.parseExceptionMessage
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.PaymentUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.payment.ValidationError
import ru.cyritec.base_interfaces.payment.entities.AttachmentEntity
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_bank.data.datasource.remote.BankRemoteDataSourceImpl
import ru.cyritec.data_document.mapper.DocumentConverter
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.input_master.domain.GetPurposeUseCase
import ru.cyritec.input_master.domain.PaymentInteractor
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.domain.interactor.AccountUseCase
import ru.cyritec.payment_forms.domain.interactor.ContractUniqueNumberUseCase
import ru.cyritec.payment_forms.domain.interactor.DocumentUseCase
import ru.cyritec.payment_forms.domain.interactor.PaymentUseCase
import ru.cyritec.payment_forms.domain.interactor.TemplateUseCase
import ru.cyritec.payment_forms.domain.mapper.convertTemplateToResultMap
import ru.cyritec.payment_forms.domain.mapper.paymentToTemplate
import ru.cyritec.payment_forms.presentation.base.BaseViewModel
import ru.cyritec.payment_forms.presentation.builder.item.PaymentFormItemBuilder
import ru.cyritec.payment_forms.presentation.builder.payment.PaymentBuilder
import ru.cyritec.payment_forms.presentation.model.PaymentUIResult
import ru.cyritec.payment_forms.presentation.model.ScreenResult
import ru.cyritec.payment_forms.presentation.navigation.ModuleNavigation
import ru.cyritec.payment_forms.presentation.util.getAnalyticsData
import ru.cyritec.payment_forms.presentation.util.getTitle
import ru.cyritec.payment_models.presentation.builder.item.PaymentFormNewItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.addAttachment
import ru.cyritec.payment_models.presentation.builder.item.deleteAttachment
import ru.cyritec.payment_models.presentation.builder.item.getItemValueById
import ru.cyritec.payment_models.presentation.builder.item.getSwitchItemById
import ru.cyritec.payment_models.presentation.builder.item.payerNameItem
import ru.cyritec.payment_models.presentation.builder.item.purposeItem
import ru.cyritec.payment_models.presentation.builder.item.recipientBankItem
import ru.cyritec.payment_models.presentation.local.encodeData
import ru.cyritec.payment_models.presentation.local.isNeedAdd
import ru.cyritec.payment_models.presentation.local.removeById
import ru.cyritec.payment_models.presentation.model.AttachmentItem
import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType
import ru.cyritec.payment_models.presentation.model.BaseSimpleItem
import ru.cyritec.payment_models.presentation.model.ButtonItem
import ru.cyritec.payment_models.presentation.model.SelectItem
import ru.cyritec.payment_models.presentation.model.SwitchItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableType
import ru.cyritec.payment_models.presentation.model.payer.PayerNameItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNCheckItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateINNItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteExpectedDurationItem
import ru.cyritec.payment_models.presentation.util.changeBeneficiaryPrivateVisibleItems
import ru.cyritec.payment_models.presentation.util.changeBeneficiaryPurposeEditable
import ru.cyritec.payment_models.presentation.util.changeConfidentVisibleItems
import ru.cyritec.payment_models.presentation.util.changeCurrencyControlUNKDependentVisibleItems
import ru.cyritec.payment_models.presentation.util.changeInsideBankVisibleItems
import ru.cyritec.payment_models.presentation.util.changeUrgentVisibleItems
import ru.cyritec.payment_models.presentation.util.changeVisibleItem
import ru.cyritec.payment_models.presentation.util.replaceItem
import ru.cyritec.payment_models.presentation.util.replaceTitleItem
import ru.cyritec.payment_models.presentation.util.setNdsPurposeLegal
import ru.cyritec.payment_models.presentation.util.setPurposePrompt
import ru.cyritec.payment_models.presentation.util.setPurposePromptMaxSize
import ru.cyritec.payment_models.presentation.util.updateConfidentAddressVisibleItems
import ru.cyritec.payment_models.presentation.util.updatePayerINNVisibleItems

/**
 * State lives in plain fields. Background coroutines and UI callbacks both read and write them,
 * and results reach the screen only through the LiveData fields.
 */
class FormViewModel(
    private val accountUseCase: AccountUseCase,
    private val docUseCase: DocumentUseCase,
    private val resourceHelper: ResourceHelper,
    private val moduleNavigation: ModuleNavigation,
    private val paymentUseCase: PaymentUseCase,
    internal val templateUseCase: TemplateUseCase,
    internal val purposeUseCase: GetPurposeUseCase,
    internal val paymentInteractor: PaymentInteractor,
    private val fileEncoder: FileEncoder,
    internal val contractUniqueNumberUseCase: ContractUniqueNumberUseCase,
    private val prefs: Prefs,
    private val signManager: SignManager,
    private val db: DBHelper,
) : BaseViewModel() {

    /**
     * When true, the form works on an existing document. getDraftId returns documentId,
     * createPayment saves as a draft, isDraft(...) returns false, and rebuildViewList leaves only
     * payer.account enabled.
     */
    internal var isFromOneWindow = false

    /** флаг уточнения платежа */
    var isClarify: Boolean = false

    /** флаг иконки редактирования шаблона */
    private var templateEditMode = false

    /**
     * Set by setParameters. When true, createPayment saves into documentId and then closes the
     * screen, onActionClick saves without signing, initBuildList keeps expected-date and
     * attachment values, and addAttachments adds server files.
     */
    private var paymentEditMode = false

    /**
     * Current payer company, where 0 means none is chosen. It keys accountsMap and docMap and is
     * sent with every save and template call; setCompanyId ignores 0.
     */
    internal var companyId: Long = 0L

    /**
     * Inside-bank tab state. It stays null until a template, draft or updateInsideBankMode sets
     * it; setParameters sets true when there is no template. updateItemsValue treats null as
     * false, while the BETWEEN_ACCOUNTS recipient-bank checks treat it as true.
     */
    private var insideBank: Boolean? = null

    /**
     * Metadata from getMeta or handed back by the wizard. It goes into every conversion to
     * PaymentEntity and to the wizard, and it drives the beneficiary and currency-control rules.
     */
    var properties: PaymentProperties? = null

    /** компонент для работы с валилационным билдером */
    private lateinit var newItemBuilder: PaymentFormNewItemBuilder

    /**
     * Set only by createPayment, from the fields at save time. getOperationDocument and
     * setTemplateFromPayment read it, so both need a prior save; getResultMessage checks
     * isInitialized first.
     */
    private lateinit var paymentData: PaymentEntity

    /** entity шаблона */
    private var template: Template? = null

    /** флаг принудительного пропуска валидации шаблона */
    var skipTemplateValidation: Boolean = false

    /** уникальный идентификатор шаблона */
    internal var templateId: Long = 0

    /** Банк по умолчанию */
    private lateinit var bankDefault: Bank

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

    /**
     * Receives the saved print-form file. PrintFormFileHandler posts to it, so it is internal
     * rather than private.
     */
    internal val _file = MutableLiveData<Any>()

    /**
     * Payment type set by setParameters. Many methods and the wizard callback branch on it, so
     * nothing may touch the form before setParameters runs.
     */
    private lateinit var payment: Payment

    /**
     * Filled by getPrintForm with the document info returned by docUseCase.getInfo.
     */
    private val _document = MutableLiveData<OperationDocument>()

    /**
     * Result of a completed payment. It is posted after every document signs, or directly for a
     * user who cannot sign; getPrintForm reads its current value and does nothing while it is
     * empty.
     */
    internal var reqLD = MutableLiveData<PaymentResult>()

    /**
     * Loading indicator. setLoading posts to it, so background threads can change it and the
     * screen sees the value later on the main thread.
     */
    val isLoading = MutableLiveData(false)

    /** лайвдата для результатов на экран списка шаблонов и списка документов */
    var screenResult = MutableLiveData<ScreenResult>()

    /** Заголовок тулбара */
    internal val title = MutableLiveData<String>()

    /** Число ошибок валидации */
    internal val titleError = MutableLiveData<Int?>()

    /** список всех элементов */
    var fullItemsList = arrayListOf<DiffUtilItem>()

    /** список видимых элементов */
    private val _viewItemsList = MutableLiveData<List<DiffUtilItem>>()

    /** удалось, не удалось */
    private val _error = MutableLiveData<Pair<String, Boolean>>()

    /** ошибки валидации информеры */
    private val _errorValidation = MutableLiveData<String>()

    /** ошибки ПЭД1 */
    private val errorsCheck = linkedMapOf<String, String>()

    /** счета */
    private val accounts = arrayListOf<Account>()

    /** список счетов, банков, кошельков */
    private var accountsMap = hashMapOf<Long, List<Account>>()

    /** map реквизитов документов */
    private var docMap = hashMapOf<Long, DocRequisites>()

    /**
     * Companies the user may pay from, filled once by initCompanies. They are used to find a
     * company by id or short name and are passed to the wizard.
     */
    private val companies = mutableListOf<CompanyPay>()

    /**
     * Contract unique numbers, replaced on each successful load in buildItems and passed to the
     * wizard.
     */
    private val contractUniqueNumbers = arrayListOf<ContractUniqueNumber>()

    /** выбранный плательщик */
    private var companyName = ""

    /** признак резидент\не резидент */
    internal var isPayerResident = true

    /** счет списания + счет зачисления внутри банка */
    internal var paymentInsideBank: Boolean? = false

    /** показывать контент */
    private var openPayer = true

    /**
     * Whether the recipient section is expanded. RECIPIENT items are left out of the view while it
     * is false; changeTitleStatus toggles it, and a complete form collapses it.
     */
    private var openRecipient = true

    /**
     * Whether the details section is expanded. While it is false, isAddRequisiteItem still lets
     * amount and comment through, and more items when the build is not a first build.
     */
    private var openDetails = true

    /** вложения */
    private val attachments = arrayListOf<Attachment>()

    /**
     * Screen copy of the attachments. The posted value is the attachments list itself, not a copy;
     * getAllAttachmentsSize sums sizes from its last posted value.
     */
    internal val attachmentsList = MutableLiveData<List<Attachment>>()

    /** Шаблон сохранен */
    internal val templateSaved = MutableLiveData<Boolean>()

    /** показывать таб внутри банка */
    internal val enabledInsideBank = MutableLiveData<Boolean>(true)

    /** был ли редактировали таб внутри банка */
    internal val insideBankTabInit = MutableLiveData<Boolean>()

    /**
     * Registers the wizard result listener once per view model. The wizard returns its data
     * through these callbacks, not through LiveData.
     */
    init {
        moduleNavigation.setWizardResultCallbackListener(object :
            ModuleNavigation.WizardResultCallbackListener {
            // The wizard asks for the current PaymentEntity with its edited fields merged in;
            // getPaymentEntity writes those fields into fullItemsList first.
            override fun getPaymentData(items: LinkedHashMap<String, String>): PaymentEntity {
                return getPaymentEntity(editedFields = items)
            }

            // The name typed in the template-name screen creates a template from the last saved
            // paymentData.
            override fun onTemplateNameResult(templateName: String?) {
                setTemplateFromPayment(templateName.orEmpty())
            }

            // Called when the wizard closes. Values and attachments are applied first. Then the
            // wizard's account and requisite maps replace the local caches, and the payer company
            // switches if the wizard picked one.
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
                docMap = mapDocuments
                accountsMap = mapAccounts
                companyPay?.let { setCompanyId(it.companyId) }

                // errorsCheck holds server errors that no item could show. Only those the wizard
                // also reports are shown again; otherwise the title error is cleared. Example:
                // errorsCheck {a, b} and wizard errors {b, c} give a count of 1, so b is shown
                // again with its stored message.
                if (errorsCheck.isNotEmpty()) {
                    val wizardErrorsCount =
                        if (errors.isEmpty()) 0 else errors.count { errorsCheck.containsKey(it.key) }
                    if (wizardErrorsCount > 0) {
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

                // Inside-bank visibility here uses paymentInsideBank, with null counting as true.
                // The view list is rebuilt and the purpose prompt refreshed afterwards.
                fullItemsList.changeInsideBankVisibleItems(paymentInsideBank ?: true, payment)
                rebuildViewList()
                updatePurpose()
            }
        })
    }

    /**
     * Last seen payer company name and KPP. updateFullItems and updateItemsValue use it to clear a
     * KPP carried over from a previous company.
     */
    private var companyAndKPP = Pair("", "")

    /** Добвление вложений */
    private fun addAttachments(dataList: ArrayList<DiffUtilItem>, list: List<AttachmentEntity>?) {
        // Works only in payment edit mode with server attachments. Each entity becomes an
        // Attachment keyed by its original name, and missing data becomes an empty string.
        if (paymentEditMode && !list.isNullOrEmpty()) {
            val atachments = list.map {
                Attachment(
                    localId = it.originalName,
                    fileId = it.fileId,
                    originalName = it.originalName,
                    size = it.size,
                    data = it.data ?: ""
                )
            }
            // isAttachmentSection is true when the list already ends with an attachment or the add
            // button. In that case every new item gets a false leading flag.
            val lastItem = dataList.lastOrNull()
            val isAttachmentSection =
                lastItem is AttachmentItem || lastItem is ButtonItem

            // The add button is told that files follow. The previous last attachment gets its
            // trailing flag set, so the chain continues into the new items.
            val button = dataList.find { it is ButtonItem } as? ButtonItem
            button?.nextFiles = true

            val lastViewItem =
                dataList.lastOrNull { it is AttachmentItem } as? AttachmentItem
            lastViewItem?.let {
                val item = Pair(it.posPrevNext.first, true)
                it.posPrevNext = item
            }

            // Each new item gets (!isAttachmentSection, not last). For three entities the trailing
            // flags are true, true, false. indexOf compares by equality, so two equal entries get
            // the same index.
            atachments.forEach {
                val positions = Pair(
                    !isAttachmentSection, atachments.indexOf(it) < atachments.size - 1
                )
                dataList.addAttachment(
                    attachment = it,
                    posPrevNext = positions
                )
            }
            // The field list and attachmentsList are updated too, so later saves encode these
            // files.
            attachments.addAll(atachments)
            attachmentsList.postValue(attachments)
        }
    }

    /**
     * Field keys for the expected date and attachments, and the result code that buildItems treats
     * as a validation failure.
     */
    companion object {
        private const val ATTACHMENT_TAG = "attachments"
        private const val EXPECT_DATE_TAG = "details.currencyControl.expectDate"
        private const val VALIDATION_ERROR_CODE = "2001"
    }

    /**
     * Builds the form from what setParameters loaded. It records requisites, takes values from a
     * template or else a draft, stores contract numbers and chooses the payer account. It then
     * either checks the values through getMeta before building or builds at once. The items reach
     * the screen through updateItemList on the main thread.
     */
    private fun buildItems(
        response: Response<DocRequisites>,
        accounts: List<Account>,
        uin: Response<out List<ContractUniqueNumber>>?,
        templateResponse: Response<Template>?,
        draft: PaymentEntity?,
        uinEntered: String,
        isDocRequisitesChanged: Boolean
    ) {
        // A failed requisites load is reported but does not stop the build; docRequisites then
        // keeps its previous value.
        when (response) {
            is Response.Error -> {
                screenResult.postValue(ScreenResult.PAYMENT_INIT_ERROR)
                setReportError(response.toException())
            }
            is Response.Exception -> {
                screenResult.postValue(ScreenResult.PAYMENT_INIT_ERROR)
                setReportError(response.exception)
            }
            is Response.Success -> {
                screenResult.postValue(ScreenResult.PAYMENT_INIT_COMPLETE)
                docRequisites = response.result
                docMap[companyId] = response.result
            }
            else -> {}
        }

        var map: LinkedHashMap<String, String>? = null
        var payerBank = ""
        var payerAccount = ""
        var recipientBank = ""
        var recipientAccount = ""
        var accountsReloading = false

        // Template path. Its values win over a draft, because the draft is used only when
        // templateResponse is null.
        if (templateResponse != null) {
            when (templateResponse) {
                is Response.Error -> {
                    showError(templateResponse.getMessage())
                }
                is Response.Exception -> {
                    showError(templateResponse.exception)
                }
                is Response.Success -> {
                    // A decimal comma in the amount becomes a dot, for example "1500,50" becomes
                    // "1500.50", before convertTemplateToResultMap reads it.
                    templateResponse.result.details.amount = templateResponse.result.details.amount.replace(",", ".")
                    val contractName = templateResponse.result.details.currencyControl?.contractCurrency?.name
                    // A missing contract currency name is filled from its ISO code through
                    // CurrencyUtil; an unknown code leaves the name empty.
                    if (contractName.isNullOrEmpty()) {
                        val isoCode = templateResponse.result.details.currencyControl?.contractCurrency?.iso
                        templateResponse.result.details.currencyControl?.contractCurrency?.name = CurrencyUtil.getCurrencyByCode(isoCode)?.name.orEmpty()
                    }
                    template = templateResponse.result

                    // In multi-company mode switch to the template's payer company and reload its accounts
                    CompanyStorage.takeIf {
                        it.isMulti && template?.payer?.company?.name != it.companyName
                    }?.let {
                        // This applies only when the template's payer differs from the current
                        // company name. If no loaded company has that short name, nothing changes.
                        companies.firstOrNull { company ->
                            company.shortName == template?.payer?.company?.name
                        }?.let { cmpP ->
                            setCompanyId(cmpP.companyId)
                            // accountsReloading stops the copy further down from overwriting
                            // accounts. The reload runs in its own coroutine and may finish after
                            // the items are built.
                            accountsReloading = true
                            viewModelScope.launch(Dispatchers.Default) {
                                this@FormViewModel.accounts.run {
                                    clear()
                                    addAll(loadAccounts(cmpP.companyId))
                                }
                            }
                        }
                    }

                    // In template edit mode the toolbar says so; otherwise it shows the title for
                    // the payment type.
                    val titleString = if (isEditTemplateMode()) {
                        resourceHelper.getString(R.string.toolbar_title_edit_template)
                    } else {
                        resourceHelper.getString(payment.getTitle(true))
                    }
                    title.postValue(titleString)

                    // The template map and its bank and account values feed the getMeta check
                    // below.
                    map = convertTemplateToResultMap(templateResponse.result)
                    payerBank = templateResponse.result.payer.bank.bik
                    payerAccount = templateResponse.result.payer.account
                    recipientBank = templateResponse.result.recipient.bank.bik
                    recipientAccount = templateResponse.result.recipient.account

                    // A template outside the bank sets false, and a recipient bank flagged as
                    // inside the bank sets true; otherwise insideBank keeps its value. The tab
                    // observer is told whether it ended as true.
                    if (!templateResponse.result.isInsideBank()) {
                        insideBank = false
                    }
                    if (template?.recipient?.bank?.isInsideBank == true) {
                        insideBank = true
                    }
                    insideBankTabInit.postValue(insideBank == true)
                }
                else -> {}
            }
        }

        // Draft path, used only without a template. In single-company mode an empty payer company
        // name is filled with the current company.
        if (templateResponse == null && draft != null) {
            map = convertTemplateToResultMap(draft)
            if (map?.get("payer.company.name").orEmpty().isEmpty() && !CompanyStorage.isMulti) {
                map?.put("payer.company.name", companyName)
            }

            // This value later decides whether recipient.check is shown: only values other than
            // "none" and "disable" show it.
            if (draft.recipient.innStatus != null) {
                // Explicit codes are checked first, so LIGHT_BAD, LIGHT_MIDDLE and LIGHT_OK win even
                // if those collections also hold them. Any unmatched status becomes "disable".
                map?.put("recipient.check", when(draft.recipient.innStatus) {
                    BankRemoteDataSourceImpl.LIGHT_BAD -> "bad"
                    BankRemoteDataSourceImpl.LIGHT_MIDDLE -> "middle"
                    BankRemoteDataSourceImpl.LIGHT_OK -> "ok"
                    in BankRemoteDataSourceImpl.LIGHT_NOT_FOUND -> "not_found"
                    in BankRemoteDataSourceImpl.LIGHT_NONE -> "none"
                    else -> "disable"
                })
            }

            // The draft's banks and accounts take the place of the template's in the getMeta
            // check.
            payerAccount = draft.payer.account
            payerBank = draft.payer.bank.bik
            recipientAccount = draft.recipient.account
            recipientBank = draft.recipient.bank.bik

            // For these two payment types the draft decides the inside-bank tab.
            if (payment == Payment.BETWEEN_ACCOUNTS || payment == Payment.INDIVIDUAL) {
                insideBank = draft.recipient.bank.isInsideBank
                insideBankTabInit.postValue(draft.recipient.bank.isInsideBank)
            }
        }

        // Only a successful contract-number response replaces the list; errors and null keep the
        // old one.
        if (uin != null) {
            when (uin) {
                is Response.Success -> {
                    contractUniqueNumbers.clear()
                    contractUniqueNumbers.addAll(uin.result)
                }
                else -> {}
            }
        }

        // With a template, accounts from this load are copied into the field unless a company
        // switch is reloading them. Without a template the field is not filled here, so
        // getPaymentEntity falls back to accountsMap.
        if (template != null && !accountsReloading) {
            this.accounts.run {
                clear()
                addAll(accounts)
            }
        }

        // The builder receives section states, requisites, company and residency; insideBank is
        // applied only when it is known.
        val builder = PaymentFormItemBuilder(resourceHelper, payment)
            .setOpenPayer(openPayer)
            .setOpenRecipient(openRecipient)
            .setOpenDetails(openDetails)
            .setDocRequisites(docRequisites)
            .setCompanyName(companyName)
            .setPayerResident(isPayerResident)

        insideBank?.apply { builder.setInsideBank(this) }

        // Collects the accounts marked for use by the payer.
        val forPaymentPayer = mutableListOf<Account>()
        accounts.forEach {
            if (it.isForPaymentPayer) {
                forPaymentPayer.add(it)
            }
        }
        // With exactly one such account, one company and no template, the account goes into the
        // builder.
        if (forPaymentPayer.size == 1 && companies.size == 1 && template == null) {
            builder.add(forPaymentPayer.first())
        }
        // In single-company mode with exactly one payer account, that account is added. The
        // account whose number matches uinEntered after toNumberAccount is preferred, else the
        // first.
        if (forPaymentPayer.size == 1 && template == null && !CompanyStorage.isMulti) {
            val account = if (forPaymentPayer.any {
                it.number?.toNumberAccount() == uinEntered.toNumberAccount()
                }) {
                forPaymentPayer.first { it.number?.toNumberAccount() == uinEntered.toNumberAccount() }
            } else {
                forPaymentPayer[0]
            }
            builder.add(account)
            // Whatever isFromOneWindow is, an empty payer.account in the map is filled with that
            // account's number.
            if (isFromOneWindow && map?.get("payer.account").isNullOrEmpty()) {
                map?.put("payer.account", account?.number?.toNumberAccount().orEmpty())
            }
            if (!isFromOneWindow && map?.get("payer.account").isNullOrEmpty()) {
                map?.put("payer.account", account?.number?.toNumberAccount().orEmpty())
            }
        } else if (template == null && !CompanyStorage.isMulti) {
            // With zero or several payer accounts, the first one is passed with its number
            // cleared; an empty list adds nothing.
            forPaymentPayer.getOrNull(0)?.copy(number = null)?.let { builder.add(it) }
        }

        // Values are checked against server metadata unless the map is empty,
        // skipTemplateValidation is set, or a clarification has no payer account. In those cases
        // the items are built directly, with the map applied and no attachments or errors.
        if (!map.isNullOrEmpty() && !skipTemplateValidation && !(isClarify && payerAccount.isEmpty())) {
            // The draft's stored validation errors are carried along so they show on the built
            // form.
            val validationErrors = draft?.validationErrors?.map { validationError ->
                ValidationError(
                    validationError.propertyName,
                    validationError.errorMessage
                )
            }
            viewModelScope.launch(Dispatchers.Default) {
                // Error code "2001" still builds the form, with firstBuild true, which makes
                // updateItemList run createPayment(false, true) as a check save. Other errors show
                // a message and build nothing.
                paymentInteractor.getMeta(payerAccount, recipientAccount, payerBank, recipientBank).apply {
                    when (this) {
                        is Response.Error -> if (getResultCode() == "2001") {
                            initBuildList(map, builder, true, draft?.attachments.orEmpty(), validationErrors.orEmpty())
                        } else {
                            showError(getMessage())
                        }
                        is Response.Exception -> showError(exception)
                        is Response.Success -> {
                            // On success the metadata becomes properties, and a check save runs
                            // only when isDocRequisitesChanged is true.
                            properties = result
                            initBuildList(map, builder, isDocRequisitesChanged, draft?.attachments.orEmpty(), validationErrors.orEmpty())
                        }
                        else -> {}
                    }
                }
            }
        } else {
            updateItemList(builder.buildFullModels(), map, isDocRequisitesChanged)
        }
    }

    /**
     * Fields the user still has to fill: shown, editable, mandatory and empty. Hidden or read-only
     * fields never block a save.
     */
    private fun getEmptyMandatoryFields(): List<BaseItem> = fullItemsList.filterIsInstance<BaseItem>()
        .filter { it.isShow && it.editable }
        .filter { it.isEmptyValue() && it.mandatory }

    /**
     * Returns true when something is missing, after marking each missing field with the
     * mandatory-field message. Callers stop on true.
     */
    private fun checkFields(): Boolean {
        getEmptyMandatoryFields().also { fields ->
            if (fields.isNotEmpty()) {
                onPaymentValidationErrors(
                    list = fields.map {
                        ValidationError(it.id, resourceHelper.getString(R.string.error_field_mandatory))
                    }
                )

                return true
            }

            return false
        }
    }

    /**
     * True when no visible, editable mandatory field is empty; used to collapse the sections once
     * the form is complete.
     */
    private fun isFullInput(): Boolean = getEmptyMandatoryFields().isEmpty()

    /**
     * Builds requisites from the existing document's number and creation date, without a network
     * call.
     */
    private fun getPaymentRequisites(paymentData: PaymentEntity): Response<DocRequisites> {
        val requisites = DocRequisites(paymentData.document.number, paymentData.document.createDate)
        return Response.Success(requisites)
    }

    /**
     * In clarify mode the result passed on to signing is built from this draft, not from the save
     * response.
     */
    private fun createClarifyPaymentResult(draftDoc: Document): PaymentResult {
        // The draft id fills both the result id and the document id.
        val resultId = draftDoc.id
        return PaymentResult(
            id = resultId,
            documentId = resultId,
            documentType = draftDoc.documentType,
            documentVersion = draftDoc.documentVersion,
            sourceType = draftDoc.sourceType
        )
    }

    /**
     * Saves edits to an existing template. Mandatory fields are checked first; then the items are
     * converted as a draft and wrapped with the current template name, which is empty when there
     * is none.
     */
    private fun doTemplateEdit() {
        if (checkFields()) return
        setLoading(true)

        viewModelScope.launch(Dispatchers.IO) {
            val payment = PaymentBuilder.convertFieldsToPayment(
                items = fullItemsList,
                properties = properties,
                attachments = attachments.map { it.encodeData(fileEncoder) },
                payment = this@FormViewModel.payment,
                isDraft = true,
                isResident = isPayerResident,
                beneficiaryPrefix = getBeneficiaryPrefix()
            )

            val template = paymentToTemplate(payment, this@FormViewModel.template?.name ?: "")

            // Server validation errors arrive inside a successful response as arrayData. They are
            // shown and templateSaved gets false. Errors and exceptions go through showError,
            // which clears loading.
            templateUseCase.editTemplate(this@FormViewModel.payment, companyId, templateId, template).also { result ->
                when(result) {
                    is Response.Error -> showError(result.getMessage())
                    is Response.Exception -> showError(result.exception)
                    is Response.Success -> {
                        setLoading(false)
                        val errors = result.result.arrayData

                        if (errors != null) {
                            onPaymentValidationErrors(errors)
                            templateSaved.postValue(false)
                            return@launch
                        }

                        templateSaved.postValue(true)
                    }
                }
            }
        }
    }

    private fun getBeneficiaryPrefix(): String = resourceHelper.getString(R.string.beneficiary_purpose_prefix)

    /**
     * Only in one-window mode does the save carry a draft id; a documentId of 15 returns "15".
     */
    private fun getDraftId(): String? {
        return if (isFromOneWindow) {
            documentId.toString()
        } else {
            null
        }
    }

    /**
     * Builds items after getMeta. Outside edit mode the expected-date and attachment values are
     * removed from the map itself, so they are never applied. Server attachments are added only in
     * edit mode, as addAttachments decides.
     */
    private fun initBuildList(
        map: LinkedHashMap<String, String>?,
        builder: PaymentFormItemBuilder,
        firstBuild: Boolean = false,
        attachments: List<AttachmentEntity>,
        errors: List<ValidationError>
    ) {
        val fields = map?.apply {
            if (!paymentEditMode) {
                remove("details.currencyControl.expectDate")
                remove("attachments")
            }
        }
        val items = builder.buildFullModels()
        addAttachments(items, attachments)
        updateItemList(items, fields, firstBuild, errors)
    }

    @Suppress("UNCHECKED_CAST")
    private fun initCompanies() {
        // If the database read is not a list of CompanyData, no company is added.
        val entities = db.readAllEntriesFromDB(DBEnum.COMPANY) as? List<CompanyData> ?: return

        // Single-company mode keeps only the current company, matched by its id as text.
        if (!CompanyStorage.isMulti()) {
            companies.addAll(
                entities.filter { it.companyId.toString() == CompanyStorage.companyId }
                    .sortedBy { it.baseName }
                    .map {
                        CompanyPay(
                            it.baseName,
                            it.companyId,
                            it.userId,
                            it.boxId,
                            inn = it.baseTin,
                            isResident = it.isResident
                        )
                    }
            )
            return
        }

        // Several companies: take those sharing the box of the current company
        val current = entities.firstOrNull { it.companyId.toString() == CompanyStorage.companyId }
        entities.filter { current != null && it.boxId == current.boxId }
            .map { BaseItemFiltersImpl(it.companyId, it.baseName) }
        // Several companies: those in the same box as the current one that have isAuth set. If the
        // current company is not found, none are added.
        companies.addAll(
            entities.filter { current != null && it.boxId == current.boxId && it.isAuth }
                .map {
                    CompanyPay(
                        it.baseName,
                        it.companyId,
                        it.userId,
                        it.boxId,
                        inn = it.baseTin,
                        isResident = it.isResident
                    )
                }
        )
    }

    /**
     * Decides whether a REQUISITE item is shown. Open details show everything, and amount and
     * comment always show. When firstBuild is false, the urgent flag, beneficiary-private fields
     * and attachment items show too. rebuildViewList passes needFilterLongGet here, so collapsed
     * details after updateItemList show only amount and comment.
     */
    private fun isAddRequisiteItem(item: BaseSimpleItem, firstBuild: Boolean = false): Boolean =
        openDetails || item.id == "details.amount" || item.id == "details.comment" ||
            !firstBuild && (item.id == "details.isUrgent" ||
                item.id == "details.beneficiaryPrivate" ||
                item.id == "details.beneficiaryPrivate.type" ||
                item.id == "details.beneficiaryPrivate.name" ||
                item.id == "details.beneficiaryPrivate.inn" ||
                item.id == "details.beneficiaryPrivate.birthday" ||
                item.id == "details.beneficiaryPrivate.reason" ||
                item.id == "attachments" ||
                item is AttachmentItem)

    /**
     * Draft flag for conversion. It is false in one-window mode; otherwise it is the inverse of
     * signing, or of paymentEditMode when signing is null. For example, signing = true gives false
     * and signing = false gives true.
     */
    private fun isDraft(signing: Boolean? = null): Boolean = !isFromOneWindow && !(signing ?: paymentEditMode)

    // Accounts are cached per company
    private suspend fun loadAccounts(companyId: Long): List<Account> {
        // Per-company cache. The first call asks accountUseCase, and later calls for the same
        // company reuse the stored list, which includes what the wizard returned in
        // onWizardResult.
        val accounts = accountsMap[companyId] ?: accountUseCase.getAccounts(companyId.toString())
        accountsMap[companyId] = accounts
        return accounts
    }

    /**
     * Uses cached requisites for companyId when there are any. Otherwise it loads them in the
     * background and returns at once, so docRequisites can still be stale right after the call.
     */
    private fun loadDocId() {
        if (docMap.containsKey(companyId)) {
            docRequisites = docMap[companyId]
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            when (val response = paymentInteractor.getReqs(companyId)) {
                is Response.Error -> {
                    screenResult.postValue(ScreenResult.PAYMENT_INIT_ERROR)
                    setReportError(response.toException())
                }
                is Response.Exception -> {
                    screenResult.postValue(ScreenResult.PAYMENT_INIT_ERROR)
                    setReportError(response.exception)
                }
                is Response.Success -> {
                    screenResult.postValue(ScreenResult.PAYMENT_INIT_COMPLETE)
                    docRequisites = response.result
                    docMap[companyId] = response.result
                }
            }
        }
    }

    /**
     * Decides what follows once a document exists. Demo mode or no signing goes straight to
     * completion. A signer without a key gets the issue offer, or onNoKey when no demand is
     * available, and unconfirmed keys get the confirm offer. Callbacks run on the main thread
     * after loading is cleared.
     */
    private fun onDocCreated(
        result: PaymentResult,
        needSign: Boolean,
        issueKeyOffer: ((KeyIssuingUtils.OfferType, PaymentResult) -> Unit)? = null,
        onNoKey: ((PaymentResult) -> Unit)? = null,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (prefs.isDemo || !needSign) {
                onPaymentComplete(result, needSign)
                return@launch
            }
            val role = prefs.getRole()
            when {
                // the user may sign but has no key yet
                role == RoleUser.SIGN_WITHOUT_KEY -> {
                    setLoading(false)
                    if (KeyIssuingUtils.isAnyDemandAvailable())
                        withContext(Dispatchers.Main) { issueKeyOffer?.invoke(KeyIssuingUtils.OfferType.Issue, result) }
                    else
                        withContext(Dispatchers.Main) { onNoKey?.invoke(result) }
                }
                // the user has keys, but they are not confirmed yet
                role == RoleUser.SIGN_WITH_KEY && KeyIssuingUtils.isNotConfirmedKeys(prefs.keysForUser) -> {
                    setLoading(false)
                    withContext(Dispatchers.Main) { issueKeyOffer?.invoke(KeyIssuingUtils.OfferType.Confirm, result) }
                }
                else -> onPaymentComplete(result, needSign)
            }
        }
    }

    /**
     * Without signing, the screen closes as a saved payment. Otherwise demo mode or any role other
     * than NO_SIGN signs and sends, and reqLD gets the result only when every document signs. A
     * NO_SIGN user gets the result without signing.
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
                        val sign = signManager.signAndSendDocuments(paymentResult.toListDocuments())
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
                            // Messages from the failed documents are joined one per line;
                            // showError clears loading.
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
     * Applies validation errors. rebuildItems returns a list of names, and errors whose property
     * is not in it are kept in errorsCheck for the wizard. The title error shows when that list is
     * shorter than the input: 3 errors with 1 name returned gives 2 > 0. All sections open so
     * marked fields are visible.
     */
    private fun onPaymentValidationErrors(list: List<ValidationError>, needTitleError: Boolean = true) {
        val listFiltered: List<String> = newItemBuilder.rebuildItems(payment, list, fullItemsList)
        titleError.postValue(
            if (list.size - listFiltered.size > 0)
                R.string.error_title_text
            else null
        )
        openAllTitleItems()
        rebuildViewList()
        // error messages that cannot be viewed
        val listErrorMessagesFilter: List<ValidationError> =
            list.filter { !listFiltered.contains(it.propertyName) }
        listErrorMessagesFilter.forEach { errorsCheck[it.propertyName] = it.errorMessage }
        // The informer with every message, one per line, appears only when some names came back
        // and needTitleError is true. Draft errors pass false.
        if (listFiltered.isNotEmpty() && needTitleError)
            _errorValidation.postValue(list.joinToString("\n") { it.errorMessage })

        setLoading(false)
    }

    /**
     * Applies wizard output. Attachments are replaced and item values updated; attachmentsList is
     * posted only when the attachment ids changed.
     */
    private fun onWizardResultData(
        data: LinkedHashMap<String, String>,
        payerData: PaymentProperties?,
        fileList: List<Attachment>,
    ) {
        val isUpdateAttachments: Boolean = updateAttachments(fileList)
        updateItemsValue(itemsMap = data, properties = payerData)
        if (isUpdateAttachments)
            attachmentsList.postValue(attachments)
        when (payment) {
            // For legal entities the urgent option depends on whether the recipient bank is the
            // default bank. An incomplete form is rebuilt so the new values show.
            Payment.LEGAL_ENTITY -> {
                // Проверяем, объект из списка RecipientBankItem
                fullItemsList.recipientBankItem?.let {
                    updateUrgent(!it.isEmpty() && it.isEquals(bankDefault))
                }
                if (!isFullInput())
                    rebuildViewList()
            }
            // For individuals the expected-date field follows the new kvvo value, with a missing
            // kvvo passed as an empty string.
            Payment.INDIVIDUAL -> {
                fullItemsList.find { it.id() == "details.currencyControl.expectDate" }
                    ?.let { (it as RequisiteExpectedDurationItem).isShow = PaymentUtil.isShowExpectDate(data["details.currencyControl.kvvo"] ?: "") }
            }
            // Transfers between own accounts are never collapsed here.
            Payment.BETWEEN_ACCOUNTS -> return
            else -> {}
        }

        // A complete form collapses all three sections, and their titles show the payer and
        // recipient summaries.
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

    /**
     * Opens every section and rebuilds the titles; used before validation errors are shown.
     */
    private fun openAllTitleItems() {
        openPayer = true
        openRecipient = true
        openDetails = true
        fullItemsList.filterIsInstance<TitleExpandableItem>().forEach {
            replaceTitleItem(it, true)
        }
    }

    /**
     * Derives the displayed list from fullItemsList and posts it. Titles always show; PAYER,
     * RECIPIENT and REQUISITE items follow isShow and their section flags, and other item types
     * are left out. Given data, values are applied afterwards and the list is rebuilt again;
     * needFilterLongGet limits collapsed details and refreshes the purpose.
     */
    internal fun rebuildViewList(data: LinkedHashMap<String, String>? = null, needFilterLongGet: Boolean = false) {
        val list = mutableListOf<DiffUtilItem>()
        fullItemsList.forEach { item ->
            when (item) {
                is TitleExpandableItem -> {
                    when (item.type) {
                        TitleExpandableType.Payer -> list.add(item)
                        TitleExpandableType.Recipient -> {
                            // Check status for the recipient title: "none" for legal entities and
                            // "disable" otherwise. When the section is collapsed, the
                            // RecipientINNCheckItem content replaces it so the status stays
                            // visible.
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
        // One-window mode leaves only payer.account editable, disables every other field, switch
        // and button, and turns off the inside-bank tab.
        if (isFromOneWindow) {
            list.forEach { item ->
                (item as? BaseSimpleItem)?.apply { isEnabled = id == "payer.account" }
                (item as? SwitchItem)?.apply { isEnabled = false }
                (item as? ButtonItem)?.apply { isEnabled = false }
            }
            enabledInsideBank.postValue(false)
        }
        _viewItemsList.postValue(list)
        // Loading shows while values are applied. updateItemsValue ends with rebuildViewList
        // without data, so this does not loop.
        data?.let {
            setLoading(true)
            updateItemsValue(itemsMap = data)
            setLoading(false)
        }
        if (needFilterLongGet)
            updatePurpose(list = data)
    }

    /**
     * Отобразить ошибку
     */
    private fun showError(e: Throwable) {
        // parseExceptionMessage turns the throwable into display text for the string overload.
        val errorMessage = e.parseExceptionMessage()
        showError(errorMessage)
    }

    /**
     * Отобразить ошибку
     */
    private fun showErrors(messages: List<String>) {
        // The messages are shown as one error, one per line, without the crash flag.
        showError(messages.joinToString("\n"))
    }

    /**
     * Сворачивает все разворачиваемые блоки экрана
     */
    private fun setShortPaymentSate() {
        // Same collapse as after a complete wizard result, without a rebuild; callers rebuild
        // later.
        if (isFullInput()) {
            openPayer = false
            openRecipient = false
            openDetails = false
            fullItemsList.filterIsInstance<TitleExpandableItem>().forEach {
                replaceTitleItem(it, false)
            }
        }
    }

    /**
     * Устанавливает идентификатор компании
     * @param id идентификатор компании
     */
    private fun setCompanyId(id: Long) {
        // A company id of 0 is ignored entirely, loadDocId included.
        if (id == 0L) {
            return
        }
        // An id that is not in companies keeps the current company but still reloads its
        // requisites. When the company does change, the limit-flag field follows the new
        // residency.
        companies.firstOrNull { it.companyId == id }?.let {
            val changed = companyId != it.companyId
            companyId = it.companyId
            companyName = it.shortName
            isPayerResident = it.isResident
            if (changed) {
                fullItemsList.changeVisibleItem("details.currencyControl.limitFlag", isPayerResident)
            }
        }
        loadDocId()
    }

    /**
     * Posts the value, so it can be called from any thread.
     */
    internal fun setLoading(loading: Boolean) = isLoading.postValue(loading)

    /**
     * Обновление присоединенных файлов в списке
     * @param newAttachments новый список
     * @return флаг их изменения
     */
    private fun updateAttachments(newAttachments: List<Attachment>): Boolean {
        // Changed unless the sizes match and the local ids match in order: [a, b] to [a, b] is
        // unchanged, [a, b] to [b, a] is changed. The attachment items are always rebuilt, with no
        // leading flag and a trailing flag on all but the last.
        val changed = !(attachments.size == newAttachments.size &&
                attachments.indices.all { attachments[it].localId == newAttachments[it].localId })
        fullItemsList.removeAll { it is AttachmentItem }
        attachments.clear()
        attachments.addAll(newAttachments)
        val attachItem = fullItemsList.filterIsInstance<ButtonItem>().firstOrNull()
        attachItem?.nextFiles = attachments.isNotEmpty()
        for (attachment in attachments) {
            fullItemsList.addAttachment(
                attachment,
                posPrevNext = Pair(false, newAttachments.indexOf(attachment) < newAttachments.size - 1)
            )
        }
        return changed
    }

    /**
     * Writes edited values into fullItemsList and reapplies the visibility rules before
     * conversion. getPaymentEntity calls it with nextStep false.
     */
    private fun updateFullItems(
        paymentItemExt: LinkedHashMap<String, String>,
        paymentProperties: PaymentProperties? = null,
        nextStep: Boolean = false
    ) {

        paymentProperties?.let { properties = it }
        val insideBankInit = insideBank == true
        val currentCompanyName = paymentItemExt["payer.company.name"]
        val currentKpp = paymentItemExt["payer.company.kpp"]
        // A missing company name clears the KPP. If the name changed while the KPP equals the
        // stored one, the KPP is cleared as the old company's. For stored ("A", "123") and new
        // ("B", "123"), the map's KPP is cleared, but the stored pair becomes ("B", "123") from
        // the values read beforehand.
        if (currentCompanyName.isNullOrEmpty()) {
            paymentItemExt["payer.company.kpp"] = ""
        }
        if (companyAndKPP.first.isEmpty() && companyAndKPP.second.isEmpty()) {
            companyAndKPP = Pair(currentCompanyName ?: "", currentKpp ?: "")
        } else if (currentCompanyName != companyAndKPP.first && currentKpp == companyAndKPP.second) {
            paymentItemExt["payer.company.kpp"] = ""
        }
        companyAndKPP = Pair(currentCompanyName ?: "", currentKpp ?: "")
        newItemBuilder.rebuildItems(payment, paymentItemExt, fullItemsList)

        val switchItem = fullItemsList.getSwitchItemById(
            "details.beneficiaryPrivate"
        )
        fullItemsList.changeBeneficiaryPrivateVisibleItems(
            switchItem?.select ?: false, // По умолчанию false
            fullItemsList.getItemValueById("details.beneficiaryPrivate.type")
        )
        // Uses the paymentProperties argument, so the beneficiary purpose stays editable when it
        // is null.
        fullItemsList.changeBeneficiaryPurposeEditable(!(paymentProperties?.isBeneficiaryRequired ?: false))
        // A payer INN missing on the name item is taken from the map.
        fullItemsList.payerNameItem?.let { payerName ->
            if (payerName.inn.isNullOrEmpty()) {
                payerName.inn = paymentItemExt["payer.company.inn"] ?: ""
            }
        }
        fullItemsList.updatePayerINNVisibleItems()
        fullItemsList.changeCurrencyControlUNKDependentVisibleItems()
        fullItemsList.changeVisibleItem(
            "details.currencyControl.expectDate",
            PaymentUtil.isShowExpectDate(fullItemsList.getItemValueById("details.currencyControl.kvvo"))
        )

        // recipient.check shows only when a check item holds a value other than "none" or
        // "disable".
        val showRecipientINN =
            fullItemsList.any { it is RecipientINNCheckItem && it.value !in listOf("none", "disable") }

        fullItemsList.changeVisibleItem(
            "recipient.check",
            showRecipientINN
        )

        val valueRecipientBank = fullItemsList.getItemValueById("recipient.bank.name")
        // The recipient bank name hides only inside the bank with an empty name. For individuals,
        // bank name, INN and address all hide whenever the payment is inside the bank.
        val visibility =
            !insideBankInit || !valueRecipientBank.isBlank()
        fullItemsList.changeVisibleItem("recipient.bank.name", visibility)

        if (payment == Payment.INDIVIDUAL){
            fullItemsList.changeVisibleItem("recipient.bank.name", !insideBankInit)
            fullItemsList.changeVisibleItem("recipient.individual.inn", !insideBankInit)
            fullItemsList.changeVisibleItem("recipient.individual.address", !insideBankInit)
        }

        // Status texts come from the map; a missing key gives the text "null", because toString is
        // called on a nullable value.
        fullItemsList.filterIsInstance<RecipientINNItem>().firstOrNull()?.let {
            it.status = paymentItemExt["recipient.check"].toString()
            it.isLoadedData = paymentItemExt["recipient.check.load"].toString()
        }

        fullItemsList.filterIsInstance<RequisiteBeneficiaryPrivateINNItem>().firstOrNull()?.let {
            it.status = paymentItemExt["beneficiaryPrivate.check"].toString()
            it.isLoadedData = paymentItemExt["beneficiaryPrivate.check.load"].toString()
        }

        if (payment == Payment.PAYMENT_BUDGET) {
            fullItemsList.updateConfidentAddressVisibleItems()
        }

        // With a template, on the next step, the sections collapse when all mandatory fields are
        // filled. This does not happen in template edit mode or for transfers between own
        // accounts.
        if (templateId > 0 && nextStep) {
            if (!isEditTemplateMode()) {
                if (payment != Payment.BETWEEN_ACCOUNTS) {
                    setShortPaymentSate()
                }
            }
        }
        // Between own accounts, the recipient bank item shows only when insideBank is false; null
        // counts as inside the bank.
        if (nextStep) {
            if (payment == Payment.BETWEEN_ACCOUNTS) {
                val recipientBankItem = fullItemsList.recipientBankItem
                recipientBankItem?.isShow = !(insideBank ?: true)
            }
        }
        // Urgent visibility follows the last posted inside-bank tab value, with null counting as
        // false.
        updateUrgent(insideBankTabInit.value == true)

        // The purpose prompt and text come from the map, and missing keys give empty strings.
        fullItemsList.purposeItem?.let {
            it.purposePrompt = paymentItemExt["details.purpose.prompt"] ?: ""
        }

        fullItemsList.purposeItem?.let {
            it.value = paymentItemExt["details.comment"] ?: ""
        }

    }

    /**
     * Подменяет список элементов формы и перестраивает экран,
     * при необходимости запускает проверку платежа
     */
    private fun updateItemList(
        list: ArrayList<DiffUtilItem>,
        valuesMap: LinkedHashMap<String, String>? = null,
        withCheck: Boolean = false,
        validationErrors: List<ValidationError>? = null
    ) {
        // Runs on the main thread. The new list replaces fullItemsList before the NDS and
        // beneficiary rules and the rebuild. withCheck triggers a check save of the new form;
        // otherwise draft errors show without the informer.
        viewModelScope.launch(Dispatchers.Main) {
            fullItemsList = list
            fullItemsList.setNdsPurposeLegal(payment)
            fullItemsList.changeBeneficiaryPurposeEditable(!(properties?.isBeneficiaryRequired ?: false))
            rebuildViewList(valuesMap, true)
            if (withCheck) {
                createPayment(false, true)
            } else if (!validationErrors.isNullOrEmpty()) {
                onPaymentValidationErrors(validationErrors, false)
            }
        }
    }

    /**
     * Заменить строку заголовка расскрываемого списка
     * @param item строка заголовка
     * @param isOpen флаг необходимости развернуть
     */
    private fun replaceTitleItem(
        item: TitleExpandableItem,
        isOpen: Boolean
    ) {
        // Title summary. The payer block shows the payer name, and the recipient block shows the
        // individual's full name or the company name; details get empty strings.
        val payerName = when (item.type) {
            is TitleExpandableType.Payer -> {
                val item = fullItemsList.payerNameItem
                item?.name ?: ""
            }

            is TitleExpandableType.Recipient -> {
                val currentPaymentFilds = when (payment) {
                    Payment.INDIVIDUAL -> "recipient.individual.fullname"
                    else -> "recipient.company.name"
                }
                fullItemsList.getItemValueById(currentPaymentFilds)
            }

            else -> ""
        }

        // Account numbers go through toMaskedAccount before entering the title.
        val payerBill = when (item.type) {
            is TitleExpandableType.Payer -> {
                val paymentNumber = fullItemsList.getItemValueById("payer.account")
                paymentNumber.toMaskedAccount()
            }

            is TitleExpandableType.Recipient -> {
                val paymentNumber = fullItemsList.getItemValueById("recipient.account")
                paymentNumber.toMaskedAccount()
            }

            else -> ""
        }

        // The rebuilt recipient title keeps the check status set by rebuildViewList.
        val newTitle = newItemBuilder.rebuildTitle(item, isOpen, payerName, payerBill)
        if (item.type == TitleExpandableType.Recipient) {
            newTitle.safety = item.safety
        }

        fullItemsList.replaceTitleItem(newTitle)
    }

    /**
     * Wizard counterpart of updateFullItems with the same KPP and visibility rules. It adds
     * inside-bank visibility with null as false and always shows the bank name for legal entities
     * and budget payments. fromResume plays the part of nextStep, and the method ends with
     * rebuildViewList.
     */
    private fun updateItemsValue(
        itemsMap: LinkedHashMap<String, String>,
        properties: PaymentProperties? = null,
        fromResume: Boolean = false
    ) {
        // The properties parameter shadows the field, so the beneficiary rule below uses the
        // argument; a null argument keeps the purpose editable.
        properties?.let { this.properties = it }
        val isInsideBank = insideBank == true
        val companyName = itemsMap["payer.company.name"]
        val companyKPP = itemsMap["payer.company.kpp"]
        if (companyName.isNullOrEmpty()) itemsMap["payer.company.kpp"] = ""
        if (this.companyAndKPP.first.isEmpty() && this.companyAndKPP.second.isEmpty()) this.companyAndKPP =
            Pair(companyName ?: "", companyKPP ?: "")
        else if (companyName != this.companyAndKPP.first && companyKPP == this.companyAndKPP.second) itemsMap["payer.company.kpp"] =
            ""
        this.companyAndKPP = Pair(companyName ?: "", companyKPP ?: "")
        newItemBuilder.rebuildItems(
            this.payment,
            itemsMap,
            fullItemsList
        )
        val beneficiaryPrivate = fullItemsList.getSwitchItemById("details.beneficiaryPrivate")
        fullItemsList.changeBeneficiaryPrivateVisibleItems(beneficiaryPrivate?.select ?: false,
            fullItemsList.getItemValueById("details.beneficiaryPrivate.type")
        )
        fullItemsList.changeBeneficiaryPurposeEditable(!(properties?.isBeneficiaryRequired ?: false))
        val payerNameItem = fullItemsList.payerNameItem
        if (payerNameItem?.inn.isNullOrEmpty()) payerNameItem?.inn = itemsMap["payer.company.inn"] ?: ""
        fullItemsList.updatePayerINNVisibleItems()
        fullItemsList.changeCurrencyControlUNKDependentVisibleItems()
        val kvvo: String = fullItemsList.getItemValueById("details.currencyControl.kvvo")
        fullItemsList.changeVisibleItem("details.currencyControl.expectDate",
            PaymentUtil.isShowExpectDate(kvvo)
        )
        fullItemsList.changeInsideBankVisibleItems(insideBank ?: false, payment)
        //Участие компании в выгодоприобретении новая логика показа (при каждом изменении данных по компаниям)
        val isRecipientBeneficiary =
            fullItemsList.firstOrNull { item -> item is RecipientINNCheckItem && !listOf("none", "disable").contains(item.value) } != null
        fullItemsList.changeVisibleItem("recipient.check", isRecipientBeneficiary)
        fullItemsList.changeVisibleItem("recipient.bank.name",
            !isInsideBank || !fullItemsList.getItemValueById("recipient.bank.name").isBlank()
        )
        payment.takeIf { it == Payment.INDIVIDUAL }?.let {
            fullItemsList.changeVisibleItem("recipient.bank.name", !isInsideBank)
            fullItemsList.changeVisibleItem("recipient.individual.inn", !isInsideBank)
            fullItemsList.changeVisibleItem("recipient.individual.address", !isInsideBank)
        }
        // These payment types always show the recipient bank name, overriding the inside-bank rule
        // above.
        payment.takeIf { it == Payment.LEGAL_ENTITY }?.let {
            fullItemsList.changeVisibleItem("recipient.bank.name", true)
        }
        payment.takeIf { it == Payment.PAYMENT_BUDGET }?.let {
            fullItemsList.changeVisibleItem("recipient.bank.name", true)
        }
        (fullItemsList.filterIsInstance<RecipientINNItem>().firstOrNull())?.let {
            it.status =
                itemsMap["recipient.check"].toString()
            it.isLoadedData =
                itemsMap["recipient.check.load"].toString()
        }
        (fullItemsList.filterIsInstance<RequisiteBeneficiaryPrivateINNItem>()
            .firstOrNull())?.let {
            it.status =
                itemsMap["beneficiaryPrivate.check"].toString()
            it.isLoadedData =
                itemsMap["beneficiaryPrivate.check.load"].toString()
        }
        if (payment == Payment.PAYMENT_BUDGET) {
            fullItemsList.let { it.updateConfidentAddressVisibleItems() }
        }
        //выставляем статус платежа для шаблона
        if (templateId > 0 && fromResume && !isEditTemplateMode()) {
            if (payment != Payment.BETWEEN_ACCOUNTS) setShortPaymentSate()
        }
        if (fromResume) {
            payment.takeIf { it == Payment.BETWEEN_ACCOUNTS }?.let {
                fullItemsList.recipientBankItem?.isShow = !(insideBank ?: true)
            }
        }
        updateUrgent(insideBankTabInit.value == true)
        // Both the purpose and its prompt take the prompt value, and missing keys give empty
        // strings.
        fullItemsList.purposeItem?.purpose = itemsMap["details.purpose.prompt"] ?: ""
        fullItemsList.purposeItem?.purposePrompt = itemsMap["details.purpose.prompt"] ?: ""
        fullItemsList.purposeItem?.value = itemsMap["details.comment"] ?: ""
        rebuildViewList()
    }

    /**
     * Refreshes the suggested purpose from the current entity. In demo mode the prompt is first
     * set from getPurpose. Flow errors are swallowed, and each emitted prompt is written and the
     * view rebuilt. Loading wraps the flow unless showLoading is false.
     */
    private fun updatePurpose(list: LinkedHashMap<String, String>? = null, showLoading: Boolean = true) {
        viewModelScope.launch {
            if (prefs.isDemo()) fullItemsList.setPurposePrompt(getPurpose())
            getPurposeFlow(getPaymentEntity(editedFields = list))
                .flowOn(Dispatchers.Main)
                .onStart { if (showLoading) setLoading(true) }
                .onCompletion { if (showLoading) setLoading(false) }
                .catch { }
                .collect { prompt ->
                    //подставляем назначение платежа в текстовое поле
                    fullItemsList.setPurposePrompt(prompt)
                    rebuildViewList()
                }
        }
    }

    /**
     * For legal entities with a recipient bank item, urgency depends on whether that bank equals
     * bankDefault, and an empty bank counts as not the default. Without that item, and for other
     * types, the tab flag decides.
     */
    private fun updateUrgent(isBetweenBankTab: Boolean) {
        when (payment) {
            Payment.LEGAL_ENTITY -> {
                (fullItemsList.recipientBankItem)?.let {
                    val isBankDefault =
                        if (!it.isEmpty()) it.isEquals(bankDefault) else false
                    fullItemsList.changeUrgentVisibleItems(isBankDefault, payment)
                } ?: fullItemsList.changeUrgentVisibleItems(isBetweenBankTab, payment)
            }
            else -> {
                fullItemsList.changeUrgentVisibleItems(isBetweenBankTab, payment)
            }
        }
    }

    fun addAttachment(attachment: Attachment) {
        // Adds a file the user picked, unless isNeedAdd rejects it.
        if (!attachments.isNeedAdd(attachment)) return
        // If the list already ends with an attachment or button, the new item gets no leading
        // flag. The previous last attachment gets its trailing flag set, so the new one joins the
        // chain.
        val addPrevNext = fullItemsList.lastOrNull()?.let {
            it is AttachmentItem || it is ButtonItem
        } ?: false
        // The button is told that files exist, and the previous last attachment item is chained to
        // the new one.
        fullItemsList.filterIsInstance<ButtonItem>().firstOrNull()?.apply {
            nextFiles = true
        }
        fullItemsList.filterIsInstance<AttachmentItem>().lastOrNull()?.apply {
            posPrevNext = (posPrevNext.first to true)
        }
        // The new item gets a leading flag only when the list did not already end with an
        // attachment or button; its trailing flag is false because it is last.
        fullItemsList.addAttachment(attachment, posPrevNext = !addPrevNext to false)
        rebuildViewList()
        // attachments is updated after the view rebuild, and the posted value is the list itself.
        attachments.add(attachment)
        attachmentsList.postValue(attachments)
    }

    fun changeSelectStatus(changedItem: SelectItem, status: Boolean) {
        // Writes the new selection into fullItemsList and rebuilds the view.
        fullItemsList.replaceItem(changedItem, status)
        rebuildViewList()
    }

    fun changeSwitchStatus(changedItem: SwitchItem, status: Boolean) {
        fullItemsList.replaceItem(changedItem, status)
        // The confident and beneficiaryPrivate switches also change which dependent fields show.
        if (changedItem.id() == "details.confident") fullItemsList.changeConfidentVisibleItems(changedItem.select
        )
        if (changedItem.id() == "details.beneficiaryPrivate") fullItemsList.changeBeneficiaryPrivateVisibleItems(changedItem.select,
            fullItemsList.getItemValueById("details.beneficiaryPrivate.type")
        )
        rebuildViewList()
    }

    fun changeTitleStatus(item: TitleExpandableItem) {
        // Toggles one section flag and rebuilds its title to match; the other sections keep their
        // state.
        when (item.type) {
            is TitleExpandableType.Payer -> {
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

    /**
     * Read-only views of the private LiveData.
     */
    val itemsList: LiveData<List<DiffUtilItem>> get() = _viewItemsList

    val error: LiveData<Pair<String, Boolean>> get() = _error

    val errorValidation: LiveData<String> get() = _errorValidation

    val file: LiveData<Any> get() = _file

    /**
     * Saves the form and continues to signing. signing asks for signing after the save, and
     * isCheck saves into the existing document only to validate it. A missing mandatory field
     * stops here before any network call.
     */
    fun createPayment(
        signing: Boolean,
        isCheck: Boolean = false,
        issueKeyOffer: (KeyIssuingUtils.OfferType, PaymentResult) -> Unit = { _, _ -> },
        onNoKey: (PaymentResult) -> Unit = {},
    ) {
        if (checkFields()) return

        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {

            AnalyticsUtil.startAction(
                AnalyticsEvents.Screens.Payment.save.copy(
                    data = payment.getAnalyticsData(
                        resourceHelper,
                        isClarify
                    )
                )
            )

            // Once a document has been created, a repeated Save or Sign reuses it instead of
            // saving again.
            val createdDoc = createdDoc
            if (createdDoc != null) {
                onDocCreated(createdDoc, signing, issueKeyOffer, onNoKey)
                return@launch
            }

            // Saved as a draft in one-window, check and edit modes. draftId is documentId through
            // getDraftId in one-window mode, documentId in check and edit modes, and 0 for a new
            // payment.
            val isDraft = isFromOneWindow || isCheck || isEditPaymentMode()

            val draftId = when {
                isFromOneWindow -> getDraftId()?.toLongOrNull() ?: 0L
                isCheck || isEditPaymentMode() -> documentId
                else -> 0L
            }

            // Stored for getOperationDocument, getResultMessage and setTemplateFromPayment;
            // signing sets the draft flag through isDraft.
            paymentData = getPaymentEntity(signing)

            val result = paymentUseCase.savePayment(
                companyId,
                payment,
                paymentData,
                isDraft,
                draftId
            )

            when (result) {
                is Response.Success -> {

                    // Validation errors arrive inside a success. They are shown and the flow
                    // stops, with no document cached.
                    result.result?.validationErrors?.let {
                        AnalyticsUtil.errorAction(
                            AnalyticsEvents.Screens.Payment.save.copy(data = payment.getAnalyticsData(resourceHelper)),
                            Exception(it.toString())
                        )
                        onPaymentValidationErrors(it)
                        return@launch
                    }

                    // Check and edit saves stop here without signing, and only an edit save closes
                    // the screen.
                    if (isCheck || isEditPaymentMode()) {

                        setLoading(false)

                        AnalyticsUtil.endAction(
                            AnalyticsEvents.Screens.Payment.save.copy(
                                data = payment.getAnalyticsData(
                                    resourceHelper
                                )
                            )
                        )

                        if (!isCheck) {
                            // закрываем экран после сохранения редактируемого платежа
                            screenResult.postValue(ScreenResult.CLOSE_BY_SAVE_EDIT_PAYMENT)
                        }

                        return@launch
                    }

                    AnalyticsUtil.endAction(
                        AnalyticsEvents.Screens.Payment.save.copy(
                            data = payment.getAnalyticsData(
                                resourceHelper
                            )
                        )
                    )

                    //Уточнение
                    if (isClarify && draftDoc != null) {
                        //Создаем платеж только в случае первого нажатия Сохранить или Подписать.
                        //Для этого сохраним результат.
                        this@FormViewModel.createdDoc = createClarifyPaymentResult(draftDoc ?: return@launch)
                        // createdDoc was just set, so onDocCreated always runs and the save
                        // response's own result is not used.
                        this@FormViewModel.createdDoc?.let {
                            onDocCreated(it, signing, issueKeyOffer, onNoKey)
                            return@launch
                        }
                    }

                    // Normal path: the created document is cached and passed on; a null result
                    // does nothing more.
                    result.result?.paymentResult?.let {
                        this@FormViewModel.createdDoc = it
                        onDocCreated(it, signing, issueKeyOffer, onNoKey)
                    }
                }
                is Response.Error -> {
                    // Failures are logged to analytics before showError clears loading.
                    AnalyticsUtil.errorAction(
                        AnalyticsEvents.Screens.Payment.save.copy(data = payment.getAnalyticsData(resourceHelper)),
                        Exception(result.getMessage())
                    )
                    showError(result.getMessage())
                }
                is Response.Exception -> {
                    AnalyticsUtil.errorAction(
                        AnalyticsEvents.Screens.Payment.save.copy(data = payment.getAnalyticsData(resourceHelper)),
                        result.exception
                    )
                    showError(result.exception)
                }
            }

        }
    }

    /**
     * Удаление аттачмента
     * @param localId - Id удаляемого аттачмента
     */
    fun deleteAttachment(localId: String) {

        // Removes the item, then fixes the flags. The button keeps its more-files flag only if
        // another attachment remains, counted before removal from attachments.
        fullItemsList.deleteAttachment(
            localId = localId
        )

        (fullItemsList.firstOrNull { it is ButtonItem } as? ButtonItem)
            ?.nextFiles = attachments.size > 1

        // The remaining last attachment item is the last in that list, so its trailing flag
        // becomes false.
        fullItemsList.filterIsInstance<AttachmentItem>().let { listAttachmentItems ->
            (fullItemsList.lastOrNull { it is AttachmentItem } as? AttachmentItem)
                ?.let {
                    it.posPrevNext = Pair(
                            first = it.posPrevNext.first,
                            second = listAttachmentItems.indexOf(it) < listAttachmentItems.size.dec()
                        )
                }
        }

        // attachments shrinks after the items change, and then the view and attachmentsList are
        // refreshed.
        attachments.removeById(localId)

        rebuildViewList()

        attachmentsList.postValue(attachments)
    }

    fun doTemplateDelete() {

        setLoading(true)
        // Deleting the current template posts TEMPLATE_DELETE on success; failures go through
        // showError.
        viewModelScope.launch(Dispatchers.IO) {

            when (val result =
                templateUseCase.deleteTemplate(companyId, templateId)) {
                is Response.Success -> {
                    screenResult.postValue(ScreenResult.TEMPLATE_DELETE)
                }
                is Response.Error -> {
                    showError(result.getMessage())
                }
                is Response.Exception -> {
                    showError(result.exception)
                }
            }
        }
    }

    fun doTemplateRename(newName: String) {

        setLoading(true)
        // On success, the local template name and the toolbar title are updated as well.
        viewModelScope.launch(Dispatchers.IO) {

            when (val result =
                templateUseCase.renameTemplate(companyId, templateId, newName)) {
                is Response.Success -> {
                    setLoading(false)
                    screenResult.postValue(ScreenResult.TEMPLATE_RENAME)
                    template?.name = newName
                    title.postValue(getTemplateName())
                }
                is Response.Error -> {
                    showError(result.getMessage())
                }
                is Response.Exception -> {
                    showError(result.exception)
                }
            }
        }
    }

    /**
     * Sum of the sizes in the last posted attachmentsList, or 0 when nothing was posted.
     */
    fun getAllAttachmentsSize() = attachmentsList.value?.sumOf { it.size } ?: 0L

    /**
     * Needs a prior createPayment, because paymentData is set there.
     */
    fun getOperationDocument(): OperationDocument = DocumentConverter.paymentToDocument(paymentData)

    /**
     * Converts the form to a PaymentEntity, writing non-empty editedFields into the items first.
     * Transfers between own accounts also get requisites and accounts; when the accounts field is
     * empty, every cached list in accountsMap is used.
     */
    fun getPaymentEntity(
        isDraft: Boolean? = null, editedFields: LinkedHashMap<String, String>? = null
    ): PaymentEntity {
        editedFields?.let { if (it.isNotEmpty()) updateFullItems(it) }
        return if (payment == Payment.BETWEEN_ACCOUNTS) {
            PaymentBuilder.convertFieldsToPayment(
                items = fullItemsList,
                properties = this@FormViewModel.properties,
                docRequisites = docRequisites,
                // если список счетов пуст, берутся счета из accountsMap
                accounts = accounts.ifEmpty {  ArrayList<Account>().apply { accountsMap.forEach { addAll(it.value) } } },
                attachments = attachments.map { it.encodeData(fileEncoder) },
                payment = payment,
                isDraft = isDraft(isDraft),
                isResident = isPayerResident,
                beneficiaryPrefix = getBeneficiaryPrefix(),
                draftId = getDraftId(),
                sourceSystem = sourceSystem
            )
        } else
            PaymentBuilder.convertFieldsToPayment(
                items = fullItemsList,
                properties = this@FormViewModel.properties,
                attachments = attachments.map { it.encodeData(fileEncoder) },
                payment = payment,
                isDraft = isDraft(isDraft),
                isResident = isPayerResident,
                beneficiaryPrefix = getBeneficiaryPrefix(),
                draftId = getDraftId(),
                sourceSystem = sourceSystem
            )
    }

    /**
     * Summary model of the current items for the result screen.
     */
    fun getPaymentResult() = PaymentUIResult.createModel(fullItemsList, payment, accounts)

    fun getPaymentType(): Payment = payment

    /**
     * Needs a completed payment in reqLD, else returns at once. Document info and the print form
     * load in the background, and the form is saved through FileUtil and reaches file. Any
     * exception clears loading and is reported.
     */
    fun getPrintForm(context: Context) {
        val paymentRequest = reqLD.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                setLoading(true)
                val info = docUseCase.getInfo(
                    companyId.toString(),
                    paymentRequest.documentId,
                    paymentRequest.documentType.toLong(),
                    8L,
                    paymentRequest.sourceType,
                    ""
                )
                info?.docInfo?.let {
                    _document.postValue(it)
                }
                docUseCase.getPrintForm(paymentRequest)?.let {
                    // The saved file (Uri or File) is posted to file by PrintFormFileHandler.
                    it.body?.let { body -> FileUtil.saveToFile(context, body, it.name, PrintFormFileHandler(this@FormViewModel)) }
                }
                setLoading(false)
            } catch (error: Exception) {
                setLoading(false)
                setReportError(error)
            }
        }
    }

    /**
     * The prompt comes first and the current text second; the result is empty when there is no
     * purpose item.
     */
    fun getPurpose(): String = fullItemsList.purposeItem?.purposePrompt
        ?: fullItemsList.purposeItem?.value.orEmpty()

    /**
     * Null until createPayment has stored paymentData, or when CurrencyControlMessages gives no
     * message. The only-KVVO flag is true for resident payers whose properties require both
     * currency control and only KVVO; it is passed as isRecipientResident.
     */
    fun getResultMessage(): String? {
        if (!::paymentData.isInitialized) return null
        val isOnlyKvvo = isPayerResident && properties?.isCurrencyControlRequired == true &&
                properties?.isCurrencyControlOnlyKvvoRequired == true
        val message = CurrencyControlMessages.getResultMessage(
            isPayerResident = isPayerResident,
            isRecipientResident = isOnlyKvvo,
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
        // In template edit mode the action saves the template. Otherwise it saves the payment and
        // signs it unless an existing payment is being edited.
        if (templateEditMode)
            doTemplateEdit()
        else
            createPayment(
                signing = isEditPaymentMode().not(),
                issueKeyOffer = issueKeyOffer,
                onNoKey = onNoKey
            )
    }

    fun onClickSave() {
        // Plain save without signing, so isDraft gives true unless in one-window mode.
        createPayment(signing = false)
    }

    fun openTemplateNameInput() {
        // The name typed there comes back through onTemplateNameResult.
        moduleNavigation.toTemplateNameInput()
    }

    fun openWizard(pressedItem: BaseItem) {
        // Opens the wizard for an editable, enabled field; nothing happens when WizardBuilder
        // finds no data. The wizard gets the current caches and lists, and onWizardResult hands
        // the maps back.
        if (pressedItem.editable && pressedItem.isEnabled) {
            fullItemsList.payerNameItem
            WizardBuilder.getWizardData(
                pressedItemId = pressedItem.id,
                fullList = fullItemsList
            ).takeIf { !it.isAllEmpty() }?.let {
                moduleNavigation.toWizardScreen(
                    paymentTitle = it.currentInputItemId,
                    wizardResultModel = it,
                    property = properties,
                    paymentAccounts = accounts,
                    paymentCompanies = companies,
                    paymentAccountsMap = accountsMap,
                    isPaymentRecipient = true,
                    isBP = insideBank == true,
                    currentPayment = payment,
                    attachmentList = attachments,
                    uniqueNumberList = contractUniqueNumbers,
                    docRequisitesMap = docMap,
                    isOurAccounts = paymentInsideBank == true,
                    isFnsTax = isFromOneWindow
                )
            }
        }
    }

    /**
     * Sends the payment through signManager with automatic sending. Loading clears before the
     * result is checked, and a failure is shown with the crash flag set.
     */
    fun sendPayment(payment: PaymentResult) {
        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            val analyticsData =
                AnalyticsEvents.Screens.Payment.sign.copy(
                    data = this@FormViewModel.payment.getAnalyticsData(resourceHelper)
                )
            AnalyticsUtil.startAction(analyticsData)
            val result = signManager.sendForSignDocument(
                paymentResult = payment,
                automaticSending = true
            )
            setLoading(false)
            if (result.isSuccess) {
                AnalyticsUtil.endAction(analyticsData)
                screenResult.postValue(ScreenResult.PAYMENT_SEND_SUCCESS)
            } else {
                AnalyticsUtil.errorAction(action = analyticsData, error = Exception(result.errorMessage.orEmpty()))
                showError(result.errorMessage.orEmpty(), true)
            }
        }
    }

    /**
     * Entry point, which must run before anything else: it sets payment and bankDefault, and
     * newItemBuilder inside the coroutine. Flags and defaults are set at once. Companies,
     * requisites, accounts, contract numbers and the template then load in the background before
     * buildItems runs.
     */
    fun setParameters(
        payment: Payment,
        templateId: Long,
        documentId: Long,
        templateEditMode: Boolean,
        paymentData: PaymentEntity?,
        account: String,
        paymentEditMode: Boolean,
        isClarify: Boolean,
        isFromOneWindow: Boolean,
        isErrorImport: Boolean,
        bankDefault: Bank,
        sourceSystem: Int?,
        document: Document?,
    ) {
        setLoading(true)
        this.bankDefault = bankDefault
        this.templateEditMode = templateEditMode
        this.paymentEditMode = paymentEditMode
        this.isClarify = isClarify
        this.isFromOneWindow = isFromOneWindow

        // Defaults come from CompanyStorage. In multi-company mode the name starts empty, and a
        // non-numeric id becomes 0.
        companyName = if (CompanyStorage.isMulti()) "" else CompanyStorage.companyName
        companyId = CompanyStorage.companyId?.toLongOrNull() ?: 0
        isPayerResident = CompanyStorage.isResident // определяем по умолчанию
        this.templateId = templateId
        this.documentId = documentId
        this.payment = payment
        draftDoc = document
        // A new payment starts on the inside-bank tab. sourceSystem is kept only in one-window and
        // clarify modes.
        if (templateId < 1) insideBank = true
        if (isFromOneWindow || isClarify) this.sourceSystem = sourceSystem

        AnalyticsUtil.startAction(AnalyticsEvents.Screens.Payment.open)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                initCompanies()
                // In multi-company mode the draft's payer company name picks the company. With no
                // payer and exactly one company, that company is used.
                if (CompanyStorage.isMulti()
                    && paymentData?.payer != null
                ) {
                    val tempCompany =
                        companies.firstOrNull { it.shortName == paymentData?.payer?.company?.name }
                    if (tempCompany != null) {
                        companyId = tempCompany.companyId
                        companyName = tempCompany.shortName
                        isPayerResident = tempCompany.isResident
                    }
                } else if (paymentData?.payer == null && companies.size == 1) {
                    /* Плательщик заполнен не был, а компания единственная — выбираем её. */
                    val singleCompany = companies.firstOrNull()
                    if (singleCompany != null) {
                        companyId = singleCompany.companyId
                        companyName = singleCompany.shortName
                        isPayerResident = singleCompany.isResident
                    }
                }

                newItemBuilder = PaymentFormNewItemBuilder(
                    resourceHelper = resourceHelper,
                    payment = payment
                )

                // Номера контрактов загружаем параллельно.
                val accountLoadTask = if (payment != Payment.BETWEEN_ACCOUNTS) {
                    // Contract numbers load concurrently, except for transfers between own
                    // accounts.
                    async { loadContractUniqueNumbers() }
                } else null

                // Existing documents supply their own requisites; otherwise the requisites are
                // loaded.
                val requisites = if (this@FormViewModel.isFromOneWindow && paymentData != null) {
                    getPaymentRequisites(paymentData)
                } else {
                    if (paymentEditMode && paymentData != null) {
                        getPaymentRequisites(paymentData)
                    } else {
                        withContext(Dispatchers.Default) { loadDocRequisites() }
                    }
                }

                // Three branches. Without a template in single-company mode, the build waits for
                // contract numbers. Without a template in multi-company mode, it builds with uin
                // null. With a template, the template loads alongside the accounts before the
                // build.
                if (templateId < 1 && !CompanyStorage.isMulti()) {
                    title.postValue(resourceHelper.getString(payment.getTitle(true)))
                    val accountResponse = loadAccounts(companyId)
                    val contractNumbers = accountLoadTask?.await()

                    buildItems(
                        response = requisites,
                        accounts = accountResponse,
                        uin = contractNumbers,
                        templateResponse = null,
                        draft = paymentData,
                        uinEntered = account,
                        isDocRequisitesChanged = isErrorImport
                    )
                } else if (templateId < 1 && CompanyStorage.isMulti()) {
                    title.postValue(resourceHelper.getString(payment.getTitle(true)))
                    val accountResponse = loadAccounts(companyId)
                    buildItems(
                        response = requisites,
                        accounts = accountResponse,
                        uin = null,
                        templateResponse = null,
                        draft = paymentData,
                        uinEntered = account,
                        isDocRequisitesChanged = isErrorImport
                    )
                } else {
                    val templateById = async { loadTemplate(payment, templateId) }
                    val accountResponse = loadAccounts(companyId)
                    val template = templateById.await()
                    val contractNumbers = accountLoadTask?.await()

                    buildItems(
                        response = requisites,
                        accounts = accountResponse,
                        uin = contractNumbers,
                        templateResponse = template,
                        draft = paymentData,
                        uinEntered = account,
                        isDocRequisitesChanged = isErrorImport
                    )
                }

                AnalyticsUtil.endAction(AnalyticsEvents.Screens.Payment.open)
            } catch (e: Throwable) {
                // Any failure is logged, clears loading and is shown. The report carries a generic
                // retry message for exceptions and the raw message for other throwables.
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Payment.open, e)
                setLoading(false)
                showError(e)
                val exception = if (e is Exception) {
                    Exception(resourceHelper.getString(R.string.dialog_error_try_again))
                } else {
                    Exception(e.message)
                }
                setReportError(exception)
            }
        }
    }

    fun setTemplateFromPayment(templateName: String) {
        // Creates a template from the last saved paymentData after the mandatory-field check.
        if (checkFields()) return

        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            when (
                val res = templateUseCase.createTemplate(
                    payment = payment,
                    companyId = companyId,
                    paymentData = paymentData,
                    templateName = templateName
                )
            ) {
                is Response.Error -> {
                    showError(res.getMessage())
                }
                is Response.Exception -> {
                    showError(res.exception)
                }
                is Response.Success -> {
                    setLoading(false)
                    screenResult.postValue(ScreenResult.TEMPLATE_SAVE)
                }
            }
        }
    }

    /**
     * Every error path ends here: loading turns off, the message and crash flag are posted, and
     * the error is reported.
     */
    private fun showError(description: String, isCrashError: Boolean = false) {
        setLoading(false)
        _error.postValue(description to isCrashError)
        setReportError(Exception(description))
    }

    // =====================
    // ——— Mode Control ———
    // =====================
    fun updateInsideBankMode(insideBank: Boolean) {
        // Switching the inside-bank tab updates visibility and urgency from the argument, while
        // the purpose length limit follows paymentInsideBank.
        this.insideBank = insideBank
        fullItemsList.changeInsideBankVisibleItems(insideBank,
            payment
        )

        fullItemsList.setPurposePromptMaxSize(paymentInsideBank == true)
        updateUrgent(insideBank)

        rebuildViewList()
    }
}
