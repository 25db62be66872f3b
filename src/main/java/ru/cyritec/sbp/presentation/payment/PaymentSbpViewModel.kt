/*
 * Backs an SBP payment form: it loads companies, banks and the accounts registered for SBP, fills
 * a bound form from them, reloads accounts when the company changes, and saves or sends the
 * payment. The loaded lists sit in internal LiveData fields that helpers given this view model can
 * read and write, and the view observes only state. initItems reads those fields, so
 * getPaymentInfo has to fill them first. Every network pipeline runs in viewModelScope and reports
 * progress through Loading states.
 */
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
import ru.cyritec.input_master_new.master.input_items.getInputItemValue
import ru.cyritec.input_master_new.master.input_items.getItemListValue
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.BankDetails
import ru.cyritec.sbp.domain.exception.PaymentException
import ru.cyritec.sbp.domain.interactor.BanksNspkUseCase
import ru.cyritec.sbp.domain.interactor.CreatePaymentSbpUseCase
import ru.cyritec.sbp.domain.interactor.GetStatusRegistrationUseCase
import ru.cyritec.sbp.domain.interactor.SingUseCase

class PaymentSbpViewModel(
    private val prefs: Prefs,
    internal val bindForm: PaymentBindForm,
    internal val resourceHelper: ResourceHelper,
    private val companiesUseCase: GetUserCompaniesUseCase,
    private val accountUseCase: AccountUseCase,
    private val accountRegistrationUseCase: GetStatusRegistrationUseCase,
    private val createPaymentSbpUseCase: CreatePaymentSbpUseCase,
    private val banksUseCase: BanksNspkUseCase,
    internal val singUseCase: SingUseCase,
) : BaseViewModel() {
    /**
     * Starts as Loading(true), so the view shows progress before any data arrives.
     */
    internal val _state = MutableLiveData<PaymentSbpState>(PaymentSbpState.Loading(true))
    /**
     * The lists start empty rather than null, so orEmpty and any checks work before loading
     * finishes.
     */
    internal val companies = MutableLiveData<List<CompanyData>>(emptyList())
    internal val banks = MutableLiveData<List<BankDetails>>(emptyList())
    internal val accounts = MutableLiveData<List<Account>>(emptyList())
    /**
     * A null or empty value means no account was chosen in advance, and initItems then leaves its
     * choice alone.
     */
    internal val accountPayment = MutableLiveData<String?>(null)

    val state: LiveData<PaymentSbpState> = _state

    /**
     * The coroutine is tied to viewModelScope, so clearing the view model cancels any setup still
     * running.
     */
    fun setup(intent: Intent) {
        viewModelScope.launch {
            setupPayment(intent, this@PaymentSbpViewModel)
        }
    }

    /**
     * A null number passes without a check. Otherwise the number must match one loaded account:
     * with accounts "A" and "B", passing "C" throws. A null list counts as no match, so callers
     * must catch the exception.
     */
    internal fun checkAccount(accountNumber: String?) {
        if (accountNumber == null) return
        val isRegistration = accounts.value?.any { it.number == accountNumber } ?: false
        if (!isRegistration) {
            throw PaymentException.AccountNotRegistrationException()
        }
    }

    /**
     * Loads the company's accounts, then passes them with the registration data to AccountsFlow.
     * The second step uses the companyId parameter directly, which equals the flow's only value.
     * Because the source emits once, flatMapLatest never has an earlier inner flow to cancel.
     */
    private fun getAccounts(companyId: String): Flow<List<Account>> {
        return flowOf(companyId)
            .flatMapLatest { flowOf(accountUseCase.getAccounts(it)) }
            .flatMapLatest { accountList ->
                // Только счета, зарегистрированные в СБП
                AccountsFlow(accountRegistrationUseCase.getAccounts(companyId), accountList)
            }
    }

    internal fun getPaymentInfo() {
        viewModelScope.launch {
            // zip emits only once all three sources have produced a value. flowOn moves only the
            // upstream onto Main, and the operators below run in the collector's context.
            flowZip(companiesUseCase.getCompanies(), banksUseCase.getBanks(), getAccounts(CompanyStorage.companyId)) { companyList, bankList, accountList ->
                PaymentInfoSuccess(this@PaymentSbpViewModel)(companyList, bankList, accountList)
            }
                .flowOn(Dispatchers.Main)
                .onStart { PaymentInfoStart(this@PaymentSbpViewModel)(this) }
                .onEach {
                    // Runs for each combined value before collect, so loading is cleared before
                    // the initializer runs.
                    _state.value = PaymentSbpState.Loading(false)
                }
                .catch {
                    // Stopping the loading indicator comes before the error handler, so the error
                    // is shown without a spinner.
                    PaymentInfoStopLoading(this@PaymentSbpViewModel)(this, it)
                    PaymentInfoError(this@PaymentSbpViewModel)(this, it)
                }
                .onCompletion {
                    // catch sits upstream and absorbs source errors, so a non-null cause here can
                    // only come from the collect block or from cancellation.
                    if (it != null) _state.value = PaymentSbpState.Loading(false)
                }
                .collect {
                    PaymentInfoInitializer(this@PaymentSbpViewModel)(it)
                }
        }
    }

    internal fun initItems() {
        // If no company matches, the safe call yields null, and toString turns that into the text
        // "null".
        val company = companies.value?.findLast { it.companyId.toString() == CompanyStorage.companyId }?.companyId.toString()
        // bind runs before the setters so they act on the bound items.
        bindForm.bind()
        bindForm.setCompanies(companies.value.orEmpty())
        bindForm.setAccountList(accounts.value.orEmpty())
        bindForm.setBanksList(banks.value.orEmpty())
        bindForm.setCompany(company)
        // A single account is chosen automatically, but a non-empty accountPayment set below
        // overrides it. For example, with accounts [A] and accountPayment B, B ends up selected.
        if (accounts.value?.size == 1) {
            bindForm.setAccount(accounts.value?.firstOrNull()?.number)
        }
        if (!accountPayment.value.isNullOrEmpty()) {
            bindForm.setAccount(accountPayment.value)
        }
        // Changing the company triggers an account reload for the new id.
        bindForm.setCompanyOnChangeItemListener {
            onChangeCompanyListener(it.id)
        }

        // Published last, so the view gets the form with all lists and selections applied.
        _state.value = PaymentSbpState.SetForms(bindForm.itemsForm)
    }

    private fun onChangeCompanyListener(companyId: String) {
        viewModelScope.launch {
            getAccounts(companyId)
                .flowOn(Dispatchers.Main)
                .onStart { CompanyChangeStart(this@PaymentSbpViewModel)(this) }
                .onEach { _state.value = PaymentSbpState.Loading(false) }
                .catch { CompanyChangeError(this@PaymentSbpViewModel)(this, it) }
                .onCompletion { CompanyChangeStop(this@PaymentSbpViewModel)(this, it) }
                .collect {
                    // Written before the success handler, so that handler already sees the new
                    // company's accounts.
                    accounts.value = it
                    CompanyChangeSuccess(this@PaymentSbpViewModel)(it)
                }
        }
    }

    fun initSingButton() {
        // Users with the NO_SIGN role see a "send to sign" label, and every other role gets the
        // plain send label.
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
        // Builds the payment from the current form items. onClickSaveComplete is called on every
        // termination, with a null cause when the run ends normally or catch has handled the
        // error.
        viewModelScope.launch {
            createPaymentSbpUseCase.create(bindForm.items)
                .flowOn(Dispatchers.Main)
                .onStart { onClickSaveStart(this) }
                .onEach { _state.value = PaymentSbpState.Loading(false) }
                .catch { onClickSaveError(this, it) }
                .onCompletion { onClickSaveComplete(this, it) }
                .collect { onClickSaveSuccess(it) }
        }
    }

    /*
    * Отправка документа
    * */
    fun onClickSend() {
        viewModelScope.launch {
            // Each created result is passed on to onClickSendSign. Since flowOn comes after
            // flatMapLatest, both creating and signing run on Main.
            createPaymentSbpUseCase.create(bindForm.items)
                .flatMapLatest { onClickSendSign(it) }
                .flowOn(Dispatchers.Main)
                .onStart { onClickSendStart(this) }
                .onEach { _state.value = PaymentSbpState.Loading(false) }
                .catch { onClickSendError(this, it) }
                .onCompletion { onClickSendComplete(this, it) }
                .collect { onClickSendSuccess(it) }
        }
    }

    /**
     * Returns a new callback on each call, and that callback keeps a reference to this view model.
     */
    fun onMasterCallback(): IMasterCallbackNew = object : SimpleMasterCallbackNew() {
        override fun showMaster(inputItem: IInputItem) {
            // The state carrying the item id is emitted before bindForm records the current item.
            _state.value = PaymentSbpState.ShowMaster(inputItem.id, bindForm.itemsForm)
            bindForm.onCurrentItem(inputItem)
        }

        override fun onClose() {
            // The form is published again after closing, so the view shows any values changed in
            // the master.
            bindForm.onClose()
            _state.value = PaymentSbpState.SetForms(bindForm.itemsForm)
        }

        override fun onNext(inputItem: IInputItem) {
            bindForm.onNextItem(inputItem)
        }

        override fun onSection(position: Int, itemBlock: InputItemBlock, isGroup: Boolean) {
            // Only the payer and recipient positions get headers, and any other block is left as
            // it is.
            when (position) {
                PaymentBindForm.HEADER_PAYER -> {
                    // If the list value is missing, the header falls back to an empty string, and
                    // the same applies to the account number below.
                    val header: String = bindForm.items.getItemListValue("owner.code")?.title ?: kotlin.run { "" }
                    itemBlock.headerTitle = header
                    val additional: String = bindForm.items.getItemListValue("accountNumber")?.title ?: kotlin.run { "" }
                    itemBlock.headerValue = additional
                }
                PaymentBindForm.HEADER_RECIPIENT -> {
                    // The values are assigned exactly as getInputItemValue returns them, with no
                    // fallback.
                    val header = bindForm.items.getInputItemValue("payeeName")
                    itemBlock.headerTitle = header
                    val additional = bindForm.items.getInputItemValue("telephoneRecipient")
                    itemBlock.headerValue = additional
                }
            }
        }
    }
}
