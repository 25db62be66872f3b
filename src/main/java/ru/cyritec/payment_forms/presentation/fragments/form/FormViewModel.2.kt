package ru.cyritec.payment_forms.presentation.fragments.form

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.components.decodo.toNumberAccount
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.ValidationError
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_bank.data.datasource.remote.BankRemoteDataSourceImpl
import ru.cyritec.input_master.domain.PaymentInteractor
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.domain.mapper.convertTemplateToResultMap
import ru.cyritec.payment_forms.presentation.base.BaseViewModel
import ru.cyritec.payment_forms.presentation.builder.item.PaymentFormItemBuilder
import ru.cyritec.payment_forms.presentation.model.ScreenResult
import ru.cyritec.payment_forms.presentation.util.getTitle

class FormViewModel(
    private val resourceHelper: ResourceHelper,
    private val paymentInteractor: PaymentInteractor
) : BaseViewModel() {

    private var companyId: Long = 0
    private var docRequisites: DocRequisites? = null
    private var insideBank: Boolean? = null
    private var isClarify = false
    private var isFromOneWindow = false
    private lateinit var payment: Payment
    private var properties: PaymentProperties? = null
    private var skipTemplateValidation = false
    private var template: Template? = null
    private var screenResult = MutableLiveData<ScreenResult>()
    val title = MutableLiveData<String>()
    private val accounts = ArrayList<Account>()
    private var docMap = HashMap<Long, DocRequisites>()
    private val companies = mutableListOf<CompanyPay>()
    private val contractUniqueNumbers = ArrayList<ContractUniqueNumber>()
    private var companyName = ""
    private var isPayerResident = false
    private var openPayer = false
    private var openRecipient = false
    private var openDetails = false
    private val insideBankTabInit = MutableLiveData<Boolean>()

    companion object

    /**
     * Posts the init result, fills the field map from a template or a draft, and picks the payer
     * account. It then builds the form list, fetching meta first when the map needs validating.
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
        when (response) {
            is Response.Error -> {
                // An init failure is posted and reported, but building still continues below with
                // whatever requisites are already held.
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
                // Caches the requisites per company, keyed by the current companyId.
                docMap[companyId] = response.result
            }
            else -> {}
        }

        var map: LinkedHashMap<String, String>? = null
        var payerBank = ""
        var payerAccount = ""
        var recipientBank = ""
        var recipientAccount = ""

        if (templateResponse != null) {
            when (templateResponse) {
                is Response.Error -> {
                    showError(templateResponse.message)
                }
                is Response.Exception -> {
                    showError(templateResponse.exception)
                }
                is Response.Success -> {
                    // Decimal comma becomes a dot, e.g. "1500,50" -> "1500.50".
                    templateResponse.result.details.amount = templateResponse.result.details.amount.replace(",", ".")
                    val contractName = templateResponse.result.details.currencyControl?.contractCurrency?.name
                    // A missing contract currency name is looked up by its ISO code, or left empty
                    // if the code is unknown.
                    if (contractName.isNullOrEmpty()) {
                        val isoCode = templateResponse.result.details.currencyControl?.contractCurrency?.iso
                        templateResponse.result.details.currencyControl?.contractCurrency?.name = CurrencyUtil.getCurrencyByCode(isoCode)?.name.orEmpty()
                    }
                    template = templateResponse.result

                    // In multi-company mode switch to the template's payer company and reload its accounts
                    CompanyStorage.takeIf {
                        it.isMulti && template?.payer?.company?.name != it.companyName
                    }?.let {
                        companies.firstOrNull { company ->
                            company.shortName == template?.payer?.company?.name
                        }?.let { cmpP ->
                            setCompanyId(cmpP.companyId)
                            // The reload runs on the Default dispatcher, and the rest of this
                            // method goes on without waiting for it.
                            viewModelScope.launch(Dispatchers.Default) {
                                this@FormViewModel.accounts.run {
                                    clear()
                                    addAll(loadAccounts(cmpP.companyId))
                                }
                            }
                        }
                    }

                    val titleString = if (isEditTemplateMode) {
                        resourceHelper.getString(R.string.toolbar_title_edit_template)
                    } else {
                        resourceHelper.getString(payment.getTitle(true))
                    }
                    title.postValue(titleString)

                    map = convertTemplateToResultMap(templateResponse.result)
                    payerBank = templateResponse.result.payer.bank.bik
                    payerAccount = templateResponse.result.payer.account
                    recipientBank = templateResponse.result.recipient.bank.bik
                    recipientAccount = templateResponse.result.recipient.account

                    // Order matters: a recipient bank flagged inside the bank overrides the false
                    // set here. If neither applies, insideBank keeps its earlier value.
                    if (!templateResponse.result.isInsideBank) {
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

        // A draft is used only when no template response was passed.
        if (templateResponse == null && draft != null) {
            map = convertTemplateToResultMap(draft)
            // In single-company mode a draft without a payer company gets the stored companyName.
            if (map?.get("payer.company.name").orEmpty().isEmpty() && !CompanyStorage.isMulti) {
                map?.put("payer.company.name", companyName)
            }

            if (draft.recipient.innStatus != null) {
                // Explicit codes are checked first, so 4, 3 and 2 win even if those collections
                // also hold them. Any unmatched status becomes "disable".
                map?.put("recipient.check", when(draft.recipient.innStatus) {
                    4 -> "bad"
                    3 -> "middle"
                    2 -> "ok"
                    in BankRemoteDataSourceImpl.LIGHT_NOT_FOUND -> "not_found"
                    in BankRemoteDataSourceImpl.LIGHT_NONE -> "none"
                    else -> "disable"
                })
            }

            payerAccount = draft.payer.account
            payerBank = draft.payer.bank.bik
            recipientAccount = draft.recipient.account
            recipientBank = draft.recipient.bank.bik

            // Only these two payment types take the inside-bank tab from the draft.
            if (payment == Payment.BETWEEN_ACCOUNTS || payment == Payment.INDIVIDUAL) {
                insideBank = draft.recipient.bank.isInsideBank
                insideBankTabInit.postValue(draft.recipient.bank.isInsideBank)
            }
        }

        // A failed UIN response is ignored, and the previous list is kept.
        if (uin != null) {
            when (uin) {
                is Response.Success -> {
                    contractUniqueNumbers.clear()
                    contractUniqueNumbers.addAll(uin.result)
                }
                else -> {}
            }
        }

        // The stored accounts are replaced only when a template is set, either from this call or
        // an earlier one.
        if (template != null) {
            this.accounts.run {
                clear()
                addAll(accounts)
            }
        }

        val builder = PaymentFormItemBuilder(resourceHelper, payment)
            .setOpenPayer(openPayer)
            .setOpenRecipient(openRecipient)
            .setOpenDetails(openDetails)
            .setDocRequisites(docRequisites)
            .setCompanyName(companyName)
            .setPayerResident(isPayerResident)

        // When insideBank is still null, the builder keeps its own default.
        insideBank?.apply { builder.setInsideBank(this) }

        val forPaymentPayer = mutableListOf<Account>()
        // This reads the accounts parameter, which shadows the field of the same name.
        accounts.forEach {
            if (it.isForPaymentPayer) {
                forPaymentPayer.add(it)
            }
        }
        if (forPaymentPayer.size == 1 && companies.size == 1 && template == null) {
            builder.add(forPaymentPayer.first())
        }
        if (forPaymentPayer.size == 1 && template == null && !CompanyStorage.isMulti) {
            // Prefers the payer account whose normalised number matches uinEntered, otherwise the
            // only one.
            val account = if (forPaymentPayer.any {
                it.number?.toNumberAccount() == uinEntered.toNumberAccount()
                }) {
                forPaymentPayer.find { it.number?.toNumberAccount() == uinEntered.toNumberAccount() }
            } else {
                forPaymentPayer[0]
            }
            builder.add(account)
            // Whether or not the form opened from the one window, payer.account is filled only
            // when the map has none.
            if (isFromOneWindow() && map?.get("payer.account").isNullOrEmpty()) {
                map?.put("payer.account", account?.number?.toNumberAccount().orEmpty())
            }
            if (!isFromOneWindow() && map?.get("payer.account").isNullOrEmpty()) {
                map?.put("payer.account", account?.number?.toNumberAccount().orEmpty())
            }
        } else if (template == null && !CompanyStorage.isMulti) {
            // With zero or several payer accounts, the first one is added with its number cleared,
            // so none is preselected. Nothing is added when the list is empty.
            forPaymentPayer.getOrNull(0)?.copy(number = null)?.let { builder.add(it) }
        }

        // Meta is fetched only for a non-empty map, when validation isn't skipped, and not for a
        // clarify without a payer account.
        if (!map.isNullOrEmpty() && !skipTemplateValidation && !(isClarify && payerAccount.isEmpty())) {
            // Draft validation errors are carried over so the built list can show them.
            val validationErrors = draft?.validationErrors?.map { validationError ->
                ValidationError(
                    validationError.propertyName,
                    validationError.errorMessage
                )
            }
            viewModelScope.launch(Dispatchers.Default) {
                paymentInteractor.getMeta(payerAccount, recipientAccount, payerBank, recipientBank).apply {
                    when (this) {
                        is Response.Error -> if (resultCode == "2001") {
                            initBuildList(map, builder, true, draft?.attachments, validationErrors)
                        } else {
                            showError(message)
                        }
                        is Response.Exception -> showError(exception)
                        is Response.Success -> {
                            properties = result
                            initBuildList(map, builder, isDocRequisitesChanged, draft?.attachments, validationErrors)
                        }
                        else -> {}
                    }
                }
            }
        } else {
            // Without meta, the list is built straight from the builder.
            updateItemList(builder.buildFullModels(), map, isDocRequisitesChanged)
        }
    }

}
