package ru.cyritec.payment_forms.presentation.fragments.form

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.domain.interactor.TemplateUseCase
import ru.cyritec.payment_forms.presentation.base.BaseViewModel
import ru.cyritec.payment_forms.presentation.model.ScreenResult
import ru.cyritec.payment_forms.presentation.util.getTitle
import ru.cyritec.payment_models.presentation.builder.item.PaymentFormNewItemBuilder

// This file is one part of the class FormViewModel; the rest of the class lives in other files.
// This part sets up the payment form from its parameters, loads companies, accounts and
// requisites, and creates a template from the payment. It uses these members declared elsewhere:
//   val title: MutableLiveData<String>
//   private fun buildItems(response: Response<DocRequisites>, list: List<Account>, response1: Response<out List<ContractUniqueNumber>>?, response2: Response<Template>? = null, entity: PaymentEntity?, s: String, z: Boolean)
//   private fun checkFields(): Boolean
//   private fun getPaymentRequisites(paymentData: PaymentEntity): Response<DocRequisites>
//   private fun initCompanies()
//   private suspend fun loadAccounts(companyId: Long): List<Account>
//   fun setLoading(z: Boolean)
//   private fun showError(e1: Throwable)
//   private fun showError(s: String, z: Boolean = false)
class FormViewModel(
    private val resourceHelper: ResourceHelper,
    private val templateUseCase: TemplateUseCase,
) : BaseViewModel() {

    companion object {
        private const val EMPTY = ""
    }

    lateinit var reqLD: MutableLiveData<PaymentResult>
    lateinit var screenResult: MutableLiveData<ScreenResult>
    private val companies = mutableListOf<CompanyPay>()

    var templateId = 0L
    var documentId = 0L
    var isPayerResident = false

    private var draftDoc: Document? = null
    private var templateEditMode = false
    private var paymentEditMode = false
    private var isClarify = false
    var isFromOneWindow = false
        private set
    private var sourceSystem: Int? = null

    private var newItemBuilder: PaymentFormNewItemBuilder? = null
    private lateinit var payment: Payment
    var companyId = 0L
    private var companyName: String? = null
    private lateinit var bankDefault: Bank

    var skipTemplateValidation = false
    private lateinit var paymentData: PaymentEntity
    var insideBank: Boolean? = null
    var paymentInsideBank: Boolean? = null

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

        // In multi-company mode the name starts empty and is filled only when a company is matched
        // from the payer below.
        companyName = if (CompanyStorage.isMulti()) EMPTY else CompanyStorage.companyName
        // A missing or non-numeric stored id becomes 0.
        companyId = CompanyStorage.companyId?.toLongOrNull() ?: 0
        isPayerResident = CompanyStorage.isResident // определяем по умолчанию
        this.templateId = templateId
        this.documentId = documentId
        this.payment = payment
        draftDoc = document
        // A templateId below 1 takes the no-template branches below, and insideBank defaults to
        // true there; otherwise insideBank keeps its current value.
        if (templateId < 1) insideBank = true
        // sourceSystem is stored only for the one-window or clarify flows; in any other flow it
        // keeps its previous value, null at first.
        if (isFromOneWindow || isClarify) this.sourceSystem = sourceSystem

        AnalyticsUtil.startAction(AnalyticsEvents.Screens.Payment.open)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The payer lookup below reads companies only after initCompanies has returned.
                initCompanies()
                if (CompanyStorage.isMulti()
                    && paymentData?.payer != null
                ) {
                    // Matching is by exact shortName against the payer's company name; with no
                    // match, the id, empty name and residency taken from CompanyStorage stay as
                    // they are.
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
                    // Started before the requisites and accounts loads so it runs alongside them;
                    // for BETWEEN_ACCOUNTS it is null and no contract numbers reach buildItems.
                    async { contractUniqueNumbers(this@FormViewModel) }
                } else null

                // In one-window or edit mode with payment data, requisites come from that data;
                // otherwise they are loaded on Dispatchers.Default.
                val requisites = if (this@FormViewModel.isFromOneWindow && paymentData != null) {
                    getPaymentRequisites(paymentData)
                } else {
                    if (paymentEditMode && paymentData != null) {
                        getPaymentRequisites(paymentData)
                    } else {
                        withContext(Dispatchers.Default) { docRequisites(this@FormViewModel) }
                    }
                }

                if (templateId < 1 && !CompanyStorage.isMulti()) {
                    // postValue is used because this runs on an IO thread, not the main thread.
                    title.postValue(resourceHelper.getString(getTitle(payment, true)))
                    val accountResponse = loadAccounts(companyId)
                    // Awaited only after accounts load, so both requests overlap.
                    val contractNumbers = accountLoadTask?.await()

                    buildItems(
                        response = requisites,
                        list = accountResponse,
                        response1 = contractNumbers,
                        entity = paymentData,
                        s = account,
                        z = isErrorImport
                    )
                } else if (templateId < 1 && CompanyStorage.isMulti()) {
                    title.postValue(resourceHelper.getString(getTitle(payment, true)))
                    val accountResponse = loadAccounts(companyId)
                    // In multi-company mode contract numbers are never passed to buildItems.
                    buildItems(
                        response = requisites,
                        list = accountResponse,
                        response1 = null,
                        entity = paymentData,
                        s = account,
                        z = isErrorImport
                    )
                } else {
                    // The template loads in parallel with the accounts; both, plus the contract
                    // numbers, are awaited before the form is built.
                    val templateById = async { template(this@FormViewModel, payment, templateId) }
                    val accountResponse = loadAccounts(companyId)
                    val template = templateById.await()
                    val contractNumbers = accountLoadTask?.await()

                    buildItems(
                        response = requisites,
                        list = accountResponse,
                        response1 = contractNumbers,
                        response2 = template,
                        entity = paymentData,
                        s = account,
                        z = isErrorImport
                    )
                }

                // Reached only when every load and buildItems succeed; a failure goes to
                // errorAction instead, so the timed action is always closed one way or the other.
                AnalyticsUtil.endAction(AnalyticsEvents.Screens.Payment.open)
            } catch (e: Throwable) {
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Payment.open, e)
                setLoading(false)
                showError(e)
                // Any Exception is reported with the generic retry text, while other Throwables
                // such as Errors keep their own message.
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
        // A true result from checkFields stops here, before loading starts or a template is
        // requested.
        if (checkFields()) return

        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            when (
                val res = templateUseCase.createTemplate(
                    payment = payment,
                    companyId = companyId,
                    paymentEntity = paymentData,
                    templateName = templateName
                )
            ) {
                is Response.Error -> {
                    showError(res.message)
                }
                is Response.Exception -> {
                    showError(res.exception)
                }
                is Response.Success -> {
                    setLoading(false)
                    // Loading is cleared only after the template was created.
                    screenResult.postValue(ScreenResult.TEMPLATE_SAVE)
                }
            }
        }
    }
}
