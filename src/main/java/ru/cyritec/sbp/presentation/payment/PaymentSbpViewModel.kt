package ru.cyritec.sbp.presentation.payment

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase
import ru.cyritec.base.util.flowZip
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.core.ui.mvvm.BaseViewModel
import ru.cyritec.input_master.domain.AccountUseCase
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.SimpleMasterCallbackNew
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.getInputItem
import ru.cyritec.input_master_new.master.input_items.getInputItemValue
import ru.cyritec.input_master_new.master.input_items.getInputListItem
import ru.cyritec.input_master_new.master.input_items.getItemListValue
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.BankDetails
import ru.cyritec.sbp.domain.exception.ConfirmKeyOfferException
import ru.cyritec.sbp.domain.exception.IssueKeyOfferException
import ru.cyritec.sbp.domain.exception.NotUserKeyException
import ru.cyritec.sbp.domain.exception.PaymentException
import ru.cyritec.base.util.toRussianPhone
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DSignatureHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.ui.dialog.adapter.DUser
import ru.cyritec.sbp.domain.interactor.BanksNspkUseCase
import ru.cyritec.sbp.domain.interactor.CreatePaymentSbpUseCase
import ru.cyritec.sbp.domain.interactor.GetStatusRegistrationUseCase
import ru.cyritec.sbp.domain.interactor.SingUseCase

class PaymentSbpViewModel(
    private val prefs: Prefs,
    private val bindForm: PaymentBindForm,
    private val resourceHelper: ResourceHelper,
    private val companiesUseCase: GetUserCompaniesUseCase,
    private val accountUseCase: AccountUseCase,
    private val accountRegistrationUseCase: GetStatusRegistrationUseCase,
    private val createPaymentSbpUseCase: CreatePaymentSbpUseCase,
    private val banksUseCase: BanksNspkUseCase,
    private val singUseCase: SingUseCase,
) : BaseViewModel() {
    /**
     * Starts as Loading(true); a value, a caught error or a failed completion of the loading flows
     * sets Loading(false).
     */
    private val _state = MutableLiveData<PaymentSbpState>(PaymentSbpState.Loading(true))
    private val companies = MutableLiveData<List<CompanyData>>(emptyList())
    private val banks = MutableLiveData<List<BankDetails>>(emptyList())
    private val accounts = MutableLiveData<List<Account>>(emptyList())
    private val accountPayment = MutableLiveData<String?>(null)

    val state: LiveData<PaymentSbpState> = _state

    fun setup(intent: Intent) {
        viewModelScope.launch {
            // The account the screen was opened for (argumentExtraId) is preselected in initItems.
            if (intent.extras != null) {
                accountPayment.value = intent.getStringExtra("argumentExtraId")
            }
            initSingButton()
            delay(200)
            getPaymentInfo()
        }
    }

    /**
     * A null number passes without a check. Otherwise the number must belong to the current
     * accounts, or AccountNotRegistrationException is thrown.
     */
    private fun checkAccount(accountNumber: String?) {
        if (accountNumber == null) return
        val isRegistration = accounts.value?.any { it.number == accountNumber } ?: false
        if (!isRegistration) {
            throw PaymentException.AccountNotRegistrationException()
        }
    }

    private fun getAccounts(companyId: String): Flow<List<Account>> {
        // Only accounts whose number is in the registered list for the same company are kept. For
        // example, [A, B, C] with [B] registered gives [B]; with no registered numbers the result
        // is empty.
        return flowOf(companyId)
            .flatMapLatest { flowOf(accountUseCase.getAccounts(it)) }
            .flatMapLatest { accountList ->
                // Только счета, зарегистрированные в СБП
                accountRegistrationUseCase.getAccounts(companyId).map { registeredNumbers ->
                    accountList.filter { it.number in registeredNumbers }
                }
            }
    }

    /**
     * Loads companies, banks and accounts together; flowZip hands its lambda one list of each, and
     * only the zipped result reaches the form, so the form is built from three matching lists. The
     * accounts are those of the company currently in CompanyStorage.
     */
    private fun getPaymentInfo() {
        viewModelScope.launch {
            flowZip(companiesUseCase.getCompanies(), banksUseCase.getBanks(), getAccounts(CompanyStorage.companyId)) { companyList, bankList, accountList ->
                companies.value = companyList
                banks.value = bankList
                accounts.value = accountList
                // The account the screen was opened for must be registered in SBP.
                checkAccount(accountPayment.value)
            }
                .flowOn(Dispatchers.Main)
                .onStart { _state.value = PaymentSbpState.Loading(true) }
                .onEach { _state.value = PaymentSbpState.Loading(false) }
                .catch { e ->
                    _state.value = PaymentSbpState.Loading(false)
                    // Only an unregistered account gets its own screen; any other failure shows
                    // the service error and closes the screen.
                    _state.value = when (e) {
                        is PaymentException.AccountNotRegistrationException -> PaymentSbpState.ShowAccountNotRegistration
                        else -> PaymentSbpState.ShowErrorService(isCloseScreen = true)
                    }
                }
                .collect {
                    initItems()
                    initSingButton()
                }
        }
    }

    private fun initItems() {
        val company = companies.value?.findLast { it.companyId.toString() == CompanyStorage.companyId }?.companyId.toString()
        bindForm.bind()
        bindForm.setCompanies(companies.value.orEmpty())
        bindForm.setAccountList(accounts.value.orEmpty())
        bindForm.setBanksList(banks.value.orEmpty())
        bindForm.setCompany(company)
        // A single account is preselected. accountPayment is applied after this, so when it is not
        // empty it replaces the preselected account.
        if (accounts.value?.size == 1) {
            bindForm.setAccount(accounts.value?.firstOrNull()?.number)
        }
        if (!accountPayment.value.isNullOrEmpty()) {
            bindForm.setAccount(accountPayment.value)
        }
        // The listener is attached only after the lists and the company are set, so the values
        // filled in above do not trigger a reload.
        bindForm.setCompanyOnChangeItemListener {
            onChangeCompanyListener(it.id)
        }

        // The form is published only after every list and selection has been applied.
        _state.value = PaymentSbpState.SetForms(bindForm.itemsForm)
    }

    private fun onChangeCompanyListener(companyId: String) {
        viewModelScope.launch {
            getAccounts(companyId)
                .flowOn(Dispatchers.Main)
                .onEach { _state.value = PaymentSbpState.Loading(false) }
                .catch { _state.value = PaymentSbpState.Loading(false) }
                .onCompletion { if (it != null) _state.value = PaymentSbpState.Loading(false) }
                .collect {
                    // The stored list is replaced before the form, so checkAccount checks against
                    // the newly selected company's accounts.
                    accounts.value = it
                    bindForm.setAccountList(it)
                }
        }
    }

    fun initSingButton() {
        // A NO_SIGN user gets a button that sends the document for signing; any other role gets
        // the plain send label.
        val sendButtonText = when (prefs.getRole()) {
            RoleUser.NO_SIGN -> R.string.button_send_to_sign
            else -> R.string.button_send
        }
        val sendButtonValue = resourceHelper.getString(sendButtonText)
        _state.value = PaymentSbpState.SignTextButton(sendButtonValue)
    }

    /*
    * Сохранение документа
    * */
    fun onClickSave() {
        viewModelScope.launch {
            // Only creates the document; onClickSend also signs it.
            createPaymentSbpUseCase.create(bindForm.items)
                .flowOn(Dispatchers.Main)
                .onStart { _state.value = PaymentSbpState.Loading(true) }
                .onCompletion { _state.value = PaymentSbpState.Loading(false) }
                .catch { cause ->
                    // Validation errors go to the form; any other failure shows the service error.
                    _state.value = when (cause) {
                        is PaymentException.FormValidateException -> PaymentSbpState.ShowMasterErrors(
                            bindForm.itemsForm,
                            cause.errors.map { entry -> entry.key to entry.value }
                        )
                        else -> PaymentSbpState.ShowErrorService(false)
                    }
                }
                .collect {
                    _state.value = PaymentSbpState.ShowPaymentSuccess(
                        listOf(DBaseItem(DType.HEADER, DHeader(R.string.document_save_complete_message)))
                    )
                }
        }
    }

    /*
    * Отправка документа
    * */
    fun onClickSend() {
        viewModelScope.launch {
            // The created document is passed straight to signing; nothing is signed unless create
            // emits.
            createPaymentSbpUseCase.create(bindForm.items)
                .flatMapLatest { singUseCase.sing(it) }
                .flowOn(Dispatchers.Main)
                .onStart { _state.value = PaymentSbpState.Loading(true) }
                .onCompletion { _state.value = PaymentSbpState.Loading(false) }
                .catch { cause ->
                    // Every missing-key case leads to the same screen, validation errors go to the
                    // form, anything else shows the service error.
                    _state.value = when (cause) {
                        is NotUserKeyException,
                        is IssueKeyOfferException,
                        is ConfirmKeyOfferException -> PaymentSbpState.ShowNotUserKey
                        is PaymentException.FormValidateException -> PaymentSbpState.ShowMasterErrors(
                            bindForm.itemsForm,
                            cause.errors.map { entry -> entry.key to entry.value }
                        )
                        else -> PaymentSbpState.ShowErrorService(false)
                    }
                }
                .collect { _state.value = PaymentSbpState.ShowPaymentSuccess(getPaymentReceipt()) }
        }
    }

    /**
     * The receipt shows the form's values as they are when the document was signed. The sum
     * accepts a comma decimal; a missing or unparsable sum shows 0.0.
     */
    private fun getPaymentReceipt(): List<DBaseItem> {
        val sum = bindForm.items.getInputItem("sum")?.getInputItemValue().orEmpty()
            .replace(",", ".").toDoubleOrNull() ?: 0.0
        return listOf(
            DBaseItem(
                DType.HEADER_SUM,
                // "810" is the ruble currency code
                DHeader(R.string.payment_sbp_success_title, CurrencyUtil.getOperationSpannableSumAndCode("810", sum))
            ),
            DBaseItem(DType.HEADER_SIGN, DSignatureHeader(R.drawable.ic_sbp_mono)),
            DBaseItem(DType.ITEM_REQ, DItem(R.string.payment_sbp_success_status_title, R.string.payment_sbp_success_header_dec)),
            DBaseItem(
                DType.ITEM_USER,
                DUser(
                    R.string.title_payer,
                    bindForm.items.getInputListItem("owner.code").selectedVariant?.title.orEmpty(),
                    bindForm.items.getInputListItem("accountNumber").selectedVariant?.title.orEmpty()
                )
            ),
            DBaseItem(
                DType.ITEM_USER,
                DUser(
                    R.string.title_recipient,
                    bindForm.items.getInputItem("payeeName")?.getInputItemValue().orEmpty(),
                    bindForm.items.getInputItem("telephoneRecipient")?.getInputItemValue()?.toRussianPhone(),
                    true
                )
            )
        )
    }

    fun onMasterCallback(): IMasterCallbackNew = object : SimpleMasterCallbackNew() {
        override fun showMaster(inputItem: IInputItem) {
            _state.value = PaymentSbpState.ShowMaster(inputItem.id, bindForm.itemsForm)
            bindForm.onCurrentItem(inputItem)
        }

        override fun onClose() {
            bindForm.onClose()
            _state.value = PaymentSbpState.SetForms(bindForm.itemsForm)
        }

        override fun onNext(inputItem: IInputItem) {
            bindForm.onNextItem(inputItem)
        }

        override fun onSection(position: Int, itemBlock: InputItemBlock, isGroup: Boolean) {
            // Section 0 shows the owner and account number, section 1 the payee and phone. Other
            // positions leave the block unchanged.
            when (position) {
                0 -> {
                    // When no value is selected, the header becomes an empty string.
                    val header: String = bindForm.items.getItemListValue("owner.code")?.title ?: kotlin.run { "" }
                    itemBlock.headerTitle = header
                    val additional: String = bindForm.items.getItemListValue("accountNumber")?.title ?: kotlin.run { "" }
                    itemBlock.headerValue = additional
                }
                1 -> {
                    val header = bindForm.items.getInputItemValue("payeeName")
                    itemBlock.headerTitle = header
                    val additional = bindForm.items.getInputItemValue("telephoneRecipient")
                    itemBlock.headerValue = additional
                }
            }
        }
    }
}
