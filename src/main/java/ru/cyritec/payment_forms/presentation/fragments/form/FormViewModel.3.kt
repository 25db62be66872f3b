package ru.cyritec.payment_forms.presentation.fragments.form

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.payment.ValidationError
import ru.cyritec.base_interfaces.payment.entities.AttachmentEntity
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.input_master.domain.PaymentInteractor
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.domain.interactor.AccountUseCase
import ru.cyritec.payment_forms.domain.interactor.TemplateUseCase
import ru.cyritec.payment_forms.domain.mapper.paymentToTemplate
import ru.cyritec.payment_forms.presentation.base.BaseViewModel
import ru.cyritec.payment_forms.presentation.builder.item.PaymentFormItemBuilder
import ru.cyritec.payment_forms.presentation.builder.payment.PaymentBuilder
import ru.cyritec.payment_forms.presentation.model.ScreenResult
import ru.cyritec.payment_models.presentation.local.encodeData
import ru.cyritec.payment_models.presentation.model.AttachmentItem
import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseSimpleItem

class FormViewModel(
    private val accountUseCase: AccountUseCase,
    private val resourceHelper: ResourceHelper,
    private val templateUseCase: TemplateUseCase,
    private val paymentInteractor: PaymentInteractor,
    private val fileEncoder: FileEncoder,
    private val db: DBHelper
) : BaseViewModel() {

    private var properties: PaymentProperties? = null

    private val attachments = arrayListOf<Attachment>()
    private var accountsMap = HashMap<Long, List<Account>>()
    private var docMap = HashMap<Long, DocRequisites>()
    private val companies: MutableList<CompanyPay> = mutableListOf()
    private var fullItemsList = ArrayList<DiffUtilItem>()
    private var template: Template? = null
    private lateinit var payment: Payment
    private var docRequisites: DocRequisites? = null
    private var companyId: Long = 0L
    private var documentId: Long = 0L
    private var templateId: Long = 0L
    private var paymentEditMode: Boolean = false
    private var openDetails: Boolean = false

    var isFromOneWindow: Boolean = false
        private set

    var isPayerResident: Boolean = false
        private set

    /**
     * Hidden or read-only mandatory fields never block submission, even when empty.
     */
    private fun getEmptyMandatoryFields(): List<BaseItem> = fullItemsList.filterIsInstance<BaseItem>()
        .filter { it.isShow && it.editable }
        .filter { it.isEmptyValue() && it.mandatory }

    /**
     * Returns true when something is missing, so callers stop on true. Each empty field gets its
     * own mandatory-field error keyed by its id.
     */
    private fun checkFields(): Boolean {
        getEmptyMandatoryFields().also { fields ->
            if (fields.isNotEmpty()) {
                onPaymentValidationErrors(
                    errors = fields.map {
                        ValidationError(it.id, resourceHelper.getString(R.string.error_field_mandatory))
                    }
                )

                return true
            }

            return false
        }
    }

    /**
     * Uses the same rule as checkFields, but reports no errors.
     */
    private fun isFullInput(): Boolean = getEmptyMandatoryFields().isEmpty()

    /**
     * Built locally from the payment's document number and creation date, so this never yields
     * Error or Exception.
     */
    private fun getPaymentRequisites(paymentData: PaymentEntity): Response<DocRequisites> {
        val requisites = DocRequisites(paymentData.document.number, paymentData.document.createDate)
        return Response.Success(requisites)
    }

    private fun createClarifyPaymentResult(draftDoc: Document): PaymentResult {
        // The draft id fills flowId, txId, docId and extId alike.
        val resultId = draftDoc.id
        return PaymentResult(
            flowId = resultId,
            txId = resultId,
            docId = resultId,
            extId = resultId,
            docType = draftDoc.documentType,
            version = draftDoc.documentVersion,
            sourceType = draftDoc.sourceType
        )
    }

    private fun doTemplateEdit() {
        if (checkFields()) return
        setLoading(true)

        viewModelScope.launch(Dispatchers.IO) {
            // The payment is rebuilt from the current form fields as a clarify payment, with
            // attachments encoded on the IO thread.
            val payment = PaymentBuilder.convertFieldsToPayment(
                fullItemsList = fullItemsList,
                properties = properties,
                attachments = attachments.map { it.encodeData(fileEncoder) },
                payment = this@FormViewModel.payment,
                isClarifyPayment = true,
                isPayerResident,
                getBeneficiaryPrefix()
            )

            val template = payment.paymentToTemplate(this@FormViewModel.template?.name ?: "")

            // The stored payment goes with the template built from the rebuilt one.
            templateUseCase.editTemplate(this@FormViewModel.payment, companyId, templateId, template).also { result ->
                when(result) {
                    is Response.Error -> showError(result.message)
                    is Response.Exception -> showError(result.exception)
                    is Response.Success -> {
                        setLoading(false)
                        val errors = result.result.arrayData

                        // Non-null arrayData holds server validation errors. They are shown on the
                        // fields and the save is reported as failed.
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
     * A draft id exists only for one-window payments, e.g. documentId 0 gives "0".
     */
    private fun getDraftId(): String? {
        return if (isFromOneWindow) {
            documentId.toString()
        } else {
            null
        }
    }

    private fun initBuildList(
        map: LinkedHashMap<String, String>?,
        builder: PaymentFormItemBuilder,
        firstBuild: Boolean = false,
        attachments: List<AttachmentEntity>,
        errors: List<ValidationError>
    ) {
        // apply edits the caller's map in place, so outside edit mode the expected-date and
        // attachments keys are gone from it afterwards too. A null map gives null fields.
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
        // If the database result is not a list, companies stays unchanged and empty on first call.
        val entities = db.readAllEntriesFromDB(DBEnum.COMPANY) as? List<CompanyData> ?: return

        // In single-company mode only the current company is offered, whether or not it is
        // authorised.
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
                            baseTin = it.baseTin,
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
        // Only authorised companies from the same box can be chosen as payer.
        companies.addAll(
            entities.filter { current != null && it.boxId == current.boxId && it.isAuth }
                .map {
                    CompanyPay(
                        it.baseName,
                        it.companyId,
                        it.userId,
                        it.boxId,
                        baseTin = it.baseTin,
                        isResident = it.isResident
                    )
                }
        )
    }

    /**
     * With openDetails every item is added. Amount and comment are always added. The
     * private-beneficiary, urgency and attachment items are added only when firstBuild is false.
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
     * A non-null signing overrides paymentEditMode. Anything opened from the one window is never a
     * draft, whatever signing says.
     */
    private fun isDraft(signing: Boolean? = null): Boolean = !isFromOneWindow && !(signing ?: paymentEditMode)

    // Accounts are cached per company
    private suspend fun loadAccounts(companyId: Long): List<Account> {
        // getAccounts runs only on a cache miss. Whatever it returns, even an empty list, is
        // cached, so later calls for that company never refetch.
        val accounts = accountsMap[companyId] ?: accountUseCase.getAccounts(companyId.toString())
        accountsMap[companyId] = accounts
        return accounts
    }

    /**
     * A cache hit sets docRequisites synchronously and posts no screenResult. Only a fetch reports
     * init complete or an init error.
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
}
