/*
 * Drives a registration form screen. `init` reads the launch intent and takes one of two paths: it
 * binds a claim document straight into the form, or it starts three concurrent loads for
 * companies, accounts and MCC codes. Each load reports through `onPartLoaded`, and the form is
 * bound once all three distinct parts have arrived. The screen sees results only through the
 * `_state` LiveData. The flow helper objects used in the chains each receive this view model as an
 * argument. `register` validates the form, needs both a selected company and a selected account,
 * and checks signing keys before it maps and sends the request.
 */
package ru.cyritec.sbp.presentation.registration

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.util.DeeplinkUtil
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.SimpleMasterCallbackNew
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.sbp.data.register.RegisterRequestMapper
import ru.cyritec.sbp.data.service.response.registration.RegisterError
import ru.cyritec.sbp.domain.entity.Mcc
import ru.cyritec.sbp.domain.interactor.RegisterUseCase

class RegisterFormViewModel(
    internal val bindForm: RegisterBindForm,
    private val registerUseCase: RegisterUseCase,
    private val registerRequestMapper: RegisterRequestMapper,
    private val prefs: Prefs,
    private val db: DBHelper,
) : ViewModel() {

    /**
     * Keys for the three loaded parts. `onPartLoaded` counts distinct entries in a set, so the
     * three values must differ or binding would never fire.
     */
    companion object {
        private const val PART_COMPANIES = "companies"
        private const val PART_MCC = "mcc"
        private const val PART_ACCOUNTS = "accounts"
    }

    /**
     * Becomes true only when the intent carries a `companyId` extra. It is passed to
     * `bindForm.bind` and to every `SetForm` state.
     */
    var isAddTspMode = false
    var processingFromDate: String? = null

    /**
     * Read from the intent with a default of 0 and passed unchanged into the register request.
     */
    private var registerStatus = 0

    var selectedAccount: Account? = null

    var selectedCompany: CompanyData? = null

    /**
     * Holds every company read from the database. `getCompanies` narrows this list, and the
     * selection lookups search all of it.
     */
    private val companies = mutableListOf<CompanyData>()

    /** Подразделение, выбранное пользователем */
    var selectedCompanyId = CompanyStorage.companyId

    /** Локально хранимые счета клиента по подразделениям */
    internal val accountsMap = hashMapOf<String, List<Account>>()
    internal val mccCodes = mutableListOf<Mcc>()

    /**
     * Starts as `Loading(true)`, so the screen shows loading until a form is published.
     */
    internal val _state = MutableLiveData<RegisterState>(RegisterState.Loading(true))

    /**
     * Because this is a set, a part reported twice counts once toward the three needed.
     */
    private val loadedDataParts = mutableSetOf<String>()
    private val notRegisteredCompanies = mutableListOf<String>()

    val state: LiveData<RegisterState> = _state

    /**
     * The item is looked up by id on each access. It is null when the current form has no item
     * with that id.
     */
    val accountInputItem: IInputItem?
        get() = getInputItems().firstOrNull { it.id == "accountInputItem" }

    val inputBlocks: ArrayList<InputItemBlock>
        get() = bindForm.itemsForm

    /**
     * Keeps only accounts flagged as both payer and recipient. The result is empty when no company
     * is selected or the map has no entry for it. For example, a stored list of three accounts
     * where one is payer-only gives two.
     */
    val accounts: List<Account> get() = accountsMap[selectedCompanyId]
        ?.filter { account -> account.isForPaymentRecipient && account.isForPaymentPayer }.orEmpty()

    /**
     * Company ids are compared as strings against the intent list. If the intent carried no list,
     * the result is empty.
     */
    fun getCompanies(): List<CompanyData> = companies.filter {
        it.companyId.toString() in notRegisteredCompanies
    }

    fun init(intent: Intent) {

        registerStatus = intent.getIntExtra("registerStatus", 0)

        // Entries are appended to the list, and a missing extra adds nothing.
        notRegisteredCompanies.addAll(intent.getStringArrayListExtra("notRegisteredCompanies").orEmpty())

        val claimDocument: ru.cyritec.sbp.data.service.response.registration.Document? =
            intent.getParcelableExtra("claimDocument")
        processingFromDate = intent.getStringExtra("processingFromDate")

        val companyId = intent.getStringExtra("companyId")
        // A `companyId` extra overrides the stored default and switches the screen to add mode.
        if (companyId != null) {
            isAddTspMode = true
            selectedCompanyId = companyId
        }

        // The claim path binds the form directly and never calls `onPartLoaded`.
        if (claimDocument != null) {
            val document = claimDocument
            // A claim with no name is treated as an add-TSP claim. This also decides the analytics
            // event and the `isAddTsp` flag.
            val isAddTsp = document.name == null

            AnalyticsUtil.sendAction(
                if (isAddTsp) {
                    AnalyticsEvents.Screens.SBP.Register.viewAddTspClaim
                } else {
                    AnalyticsEvents.Screens.SBP.Register.viewRegisterClaim
                }
            )

            bindForm.bindClaim(document)

            // Only named (full registration) claims mark the form as containing only editable
            // fields.
            val containsOnlyEditableFields = document.name != null

            // Публикация состояния
            _state.postValue(RegisterState.SetForm(inputBlocks, containsOnlyEditableFields, isAddTsp))

            // Снятие состояния загрузки после небольшой паузы
            delayAction(300L) { _state.postValue(RegisterState.Loading(false)) }
        } else {
            AnalyticsUtil.sendAction(if (isAddTspMode) AnalyticsEvents.Screens.SBP.Register.openAddTsp else AnalyticsEvents.Screens.SBP.Register.openRegister)

            // The three loaders run concurrently. Their completion order does not matter, because
            // `onPartLoaded` counts parts and does not track order.
            loadCompanies()
            loadAccounts()
            loadMccCodes()
        }
    }

    private fun loadCompanies() {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val entries = withContext(Dispatchers.IO) { db.readAllEntriesFromDB(DBEnum.COMPANY) } as? List<CompanyData>
            entries?.let { companies.addAll(it) }
            selectedCompany = companies.firstOrNull { it.companyId == selectedCompanyId?.toLong() }

            onPartLoaded(PART_COMPANIES)
        }
    }

    /**
     * The displayed account is cleared before the new company's accounts load, so the old value
     * never shows against the new company.
     */
    fun onCompanySelected(company: SelectionItem) {
        getCompanyInputItem()?.value = company.title
        accountInputItem?.value = ""

        selectedCompanyId = company.id

        selectedCompany = companies.firstOrNull { it.companyId == selectedCompanyId?.toLong() }

        // Сброс счета и загрузка счетов выбранного подразделения
        loadAccounts(selectedByUser = true)
    }

    private fun loadAccounts(selectedByUser: Boolean = false) {
        // Resetting first means an account from the previously selected company cannot reach
        // `register`.
        selectedAccount = null

        selectedCompanyId?.let { companyId ->
            viewModelScope.launch(Dispatchers.Main) {
                // Сначала попытаемся получить счета из уже сохраненных
                accountsMap[companyId]?.let {
                    // Cached accounts skip the network. A rebind happens only for a user
                    // selection.
                    if (selectedByUser) onBindForm() // Если вызов из обработчика выбора подразделения
                    return@launch
                }

                registerUseCase.getAccounts(companyId)
                    .onStart(AccountsLoadingStart(this@RegisterFormViewModel))
                    .onCompletion {
                        // При первичной загрузке формы счета учитываются как загруженная часть данных
                        if (!selectedByUser) {
                            // `onCompletion` runs on both success and error, so a failed account
                            // load still counts toward the three parts.
                            onPartLoaded(PART_ACCOUNTS)
                        }
                        AccountsDelayReset(selectedByUser, this@RegisterFormViewModel)(this, it)
                    }
                    .catch(AccountsErrorHandler(this@RegisterFormViewModel))
                    // Сохраняем счета по идентификатору подразделения
                    .collect(AccountsCollector(this@RegisterFormViewModel, companyId, selectedByUser))
            }
        } ?: run { onPartLoaded(PART_ACCOUNTS) }
    }

    private fun loadMccCodes() {
        viewModelScope.launch {
            registerUseCase.getMccCodes()
                .catch(LoadMccCodesFailure(this@RegisterFormViewModel))
                .onCompletion {
                    // This is marked in `onCompletion`, so the MCC part counts even if the request
                    // fails.
                    onPartLoaded(PART_MCC)
                    LoadMccCodesFinally(this@RegisterFormViewModel)(this, it)
                }
                .collect(LoadMccCodesCollector(this@RegisterFormViewModel))
        }
    }

    /**
     * Example: companies and MCC arrive, giving a size of 2. When accounts arrive the size reaches
     * 3, the form binds, and the set is cleared so a later load cycle starts from zero.
     */
    internal fun onPartLoaded(part: String) {
        loadedDataParts.add(part)

        if (loadedDataParts.size == 3) {
            onBindForm() // Первичная привязка формы после загрузки всех данных
            loadedDataParts.clear()
        }
    }

    internal fun onBindForm() {
        // With no usable accounts and a known company, a no-accounts form is bound instead. If
        // `selectedCompany` is null, control falls through to the normal bind with a null account.
        if (accounts.isEmpty()) {
            selectedCompany?.let { company ->
                bindForm.bindNoAccounts(company)
                _state.postValue(RegisterState.SetForm(inputBlocks, isAddTsp = isAddTspMode))
                return
            }
        }

        // An account is chosen automatically only when exactly one qualifies. With two accounts,
        // `selectedAccount` stays null and the user must pick one.
        selectedAccount = if (accounts.size == 1) accounts.single() else null

        bindForm.bind(selectedCompany, selectedAccount, isAddTspMode)

        _state.postValue(RegisterState.SetForm(inputBlocks, isAddTsp = isAddTspMode))
    }

    /**
     * Builds a new callback object on every call. Its overrides use `_state.value` directly, so
     * they must run on the main thread, unlike the `postValue` calls elsewhere.
     */
    fun onMasterCallback(): IMasterCallbackNew = object : SimpleMasterCallbackNew() {

        override fun showMaster(inputItem: IInputItem) {
            _state.value = RegisterState.ShowMaster(inputItem.id, inputBlocks)
            bindForm.onCurrentItem(inputItem)

            if (inputItem.id == "actualAddress") {
                listenAddressMaster(inputItem as? DynamicListInputItem)
            }
        }

        override fun onNext(inputItem: IInputItem) {
            // If `inputItem` is not in `items`, `indexOf` returns -1 and the first item is checked
            // instead.
            val nextItem = bindForm.items.getOrNull(bindForm.items.indexOf(inputItem) + 1)

            if (nextItem?.id == "actualAddress") {
                listenAddressMaster(nextItem as? DynamicListInputItem)
            }
        }

        override fun onPrevious(inputItem: IInputItem) {
            if (inputItem.id == "actualAddress") {
                listenAddressMaster(inputItem as? DynamicListInputItem)
            }
        }

        override fun onSection(index: Int, itemBlock: InputItemBlock, byUser: Boolean) = Unit

        override fun onClose() {
            bindForm.onClose()
            _state.value = RegisterState.SetForm(inputBlocks, isAddTsp = isAddTspMode)
        }
    }

    fun register(issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit) {
        val company = selectedCompany
        val account = selectedAccount

        // Validation runs first, so field errors are published even when the company or account is
        // missing. Those missing cases then return silently.
        if (!checkInputItems() || (company == null) || (account == null)) return

        // Проверка наличия ключей ЭЦП
        if (!checkKeys(issueKeyOffer)) return

        // The last field records whether the current deeplink is an SBP registration link.
        val registerRequest = registerRequestMapper.transform(
            RegisterRequestMapper.RequestData(
                company,
                account,
                getInputItems(),
                registerStatus,
                DeeplinkUtil.currentLink is Deeplink.SbpRegistration,
            ),
        )

        viewModelScope.launch {
            registerUseCase.register(registerRequest)
                .onStart(RegisterStart(this@RegisterFormViewModel))
                .catch(RegisterFailure(this@RegisterFormViewModel))
                .collect(RegisterCollector(this@RegisterFormViewModel))
        }
    }

    internal fun signAndSend(document: Document) {
        viewModelScope.launch {
            registerUseCase.signAndSend(document)
                .catch(SignAndSendFailure(this@RegisterFormViewModel))
                .collect(SignAndSendCollector(this@RegisterFormViewModel))
        }
    }

    private fun checkInputItems(): Boolean {
        return bindForm.checkInputItems().also { isSuccess ->
            if (!isSuccess) {
                _state.postValue(RegisterState.ValidationErrors(inputBlocks))
            }
        }
    }

    /**
     * A user who signs without a key and has an issue demand available is offered issuing. A user
     * who signs with a key that is not confirmed is offered confirmation. In both cases `register`
     * stops, and any other role passes.
     */
    private fun checkKeys(keysOfferIssueCallback: (KeyIssuingUtils.OfferType) -> Unit): Boolean {
        val role = prefs.getRole()
        return if (role == RoleUser.SIGN_WITHOUT_KEY && KeyIssuingUtils.isAnyDemandAvailable()) {
            keysOfferIssueCallback.invoke(KeyIssuingUtils.OfferType.Issue)
            false
        } else if ((role == RoleUser.SIGN_WITH_KEY && KeyIssuingUtils.isNotConfirmedKeys(prefs.getKeysForUser()))) {
            keysOfferIssueCallback.invoke(KeyIssuingUtils.OfferType.Confirm)
            false
        } else {
            true
        }
    }

    /**
     * Запрашивает подсказки адресов для поля "Фактический адрес"
     */
    private fun listenAddressMaster(inputItem: DynamicListInputItem?) {
        // The address helper runs after a 200 ms delay.
        delayAction(200L, AddressMasterAction(inputItem, this))
    }

    internal fun getAddressSuggestion(
        fragment: DynamicListInputItemFragment<DynamicListInputItem>,
        query: String,
    ) {
        viewModelScope.launch {
            registerUseCase.getAddressSuggestions(query)
                .onStart(AddressSuggestionLaunch(this, fragment))
                .catch(AddressSuggestionError(this, fragment))
                .collect(AddressSuggestionCollector(this, fragment))
        }
    }

    /**
     * Returns pairs of item id and message for every invalid item in every block.
     */
    fun getEmptyBlocksValidationErrors(): List<Pair<String, String>> {
        val list = mutableListOf<Pair<String, String>>()

        bindForm.itemsForm.forEach { block ->
            block.items.forEach { item ->
                val errorText: String?

                if (item.id == "phoneInputItem") {
                    // Only digits are counted. For example, "+7 (999) 12" gives "799912", which
                    // has 6 digits: it is non-empty and shorter than 11, so it gets the
                    // wrong-value message. An empty value falls back to `isValid`.
                    val value = item.value.filter { it.isDigit() }

                    if (value.isNotEmpty() && value.length < 11) {
                        errorText = "Неверное значение поля, проверьте данные."
                    } else {
                        if (!item.isValid(block.items)) {
                            errorText = "Поле обязательно для заполнения."
                        } else {
                            errorText = null
                        }
                    }
                } else {
                    if (!item.isValid(block.items)) {
                        errorText = "Поле обязательно для заполнения."
                    } else {
                        errorText = null
                    }
                }

                errorText?.let { list.add(item.id to it) }
            }
        }

        return list
    }

    private fun getInputItems() = bindForm.items

    private fun getCompanyInputItem() = getInputItems().firstOrNull { it.id == "companyInputItem" }

    /**
     * Проставляет ошибки полям формы
     */
    internal fun List<RegisterError>.applyFieldsErrors() {
        // Errors are matched to items by `propertyName` equal to the item id. Unmatched items, and
        // items that are not `CommonInputItem`, are skipped.
        forEach { error ->
            (getInputItems().firstOrNull { it.id == error.propertyName } as? CommonInputItem)?.error = error.errorMessage
        }

        // `FieldErrors` is posted even when the error list is empty.
        _state.postValue(RegisterState.FieldErrors)
    }
}
