/*
 * Drives the main screen, publishing each step to the screen as a MainPageState on _state. On
 * creation it collects the company list from the repository and passes the result to the success
 * and error handlers. oneCompany routes a single company by its flags to contract activation,
 * device registration, a blocked screen or loading its services, while manyCompany opens company
 * selection. Other entry points load the pending-transaction badge, departments, key demands,
 * banks, notification settings and unread letter counts; the unread counts are written to the
 * database and come back through _liveLettersCount. Logout unregisters the push token when push is
 * enabled, then clears stored company, account and notification data before running the caller's
 * callback on the main thread.
 */
package ru.cyritec.main_page.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import payment.core.KeyManager2
import payment.core.LoginTransactionService
import payment.core.User
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.notifications.NotificationsCountEntity
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.FxStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.companies.CompaniesRepository
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.services.Service
import ru.cyritec.data_companies.CompaniesRepoImpl
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.util.DeeplinkUtil
import ru.cyritec.input_master.domain.BankUseCase
import ru.cyritec.letters.data.entities.Department
import ru.cyritec.letters.data.remote.GetDepartmentsRepository
import ru.cyritec.letters.datasource.GetUnreadCountResult
import ru.cyritec.letters.datasource.LettersDataSource
import ru.cyritec.main_page.R
import ru.cyritec.main_page.domain.companies.GetCompaniesListUseCase
import ru.cyritec.main_page.domain.contract.ActivateContractUseCase
import ru.cyritec.main_page.domain.services.CompanyServicesUseCase
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.notification.domain.interactor.ServiceNotificationUseCase
import ru.cyritec.notification.domain.interactor.UpdateTokenDeviceSettingsUseCase
import ru.cyritec.notification.domain.service.NotificationTokenService
import ru.cyritec.paycontrol_extensions.data.repo.MobileKeyRepo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MainPageVM : BaseViewModel<Any>(), DIAware {

    /**
     * This is the screen's own Kodein container, built from mainPageDiModule; fields declared with
     * `by di.instance()` resolve from it lazily on first access, while db and prefs come from the
     * app-wide KodeinDI.appDi.
     */
    override val di: DI = DI {
        mainPageDiModule()
    }

    internal val resourceHelper: ResourceHelper by di.instance()

    private val db: DBHelper by KodeinDI.appDi.instance()

    private val prefs: Prefs by KodeinDI.appDi.instance()

    internal val useCase: GetCompaniesListUseCase by di.instance()

    private val bankUseCase: BankUseCase by di.instance()

    private val companiesRepo: CompaniesRepoImpl by di.instance()

    private val companiesRepository: CompaniesRepository by di.instance()

    internal val departmentsUseCase: GetDepartmentsRepository by di.instance()

    private val useCaseContract: ActivateContractUseCase by di.instance()

    private val lettersUseCase: LettersDataSource by di.instance()

    private val mobileKeyRepo: MobileKeyRepo by di.instance()

    private val notificationSettingsUseCase: ServiceNotificationUseCase by di.instance()

    internal val clearDeviceUseCase: UpdateTokenDeviceSettingsUseCase by di.instance()

    private val companyServicesUseCase: CompanyServicesUseCase by di.instance()

    internal val notificationTokenService: NotificationTokenService by di.instance()

    /**
     * Follows the notification-count rows in the database, so writes made by
     * updateUnreadLettersCount reach observers without posting here; an empty table maps to 0.
     */
    val _liveLettersCount: LiveData<Int?> = Transformations.map(db.getLiveNotificationCount()) { it.toLettersCount() }

    val serviceList = MutableLiveData<List<Service>>()

    internal val companiesListLD = MutableLiveData<List<Company>>()

    private val companiesGroup = MutableLiveData<List<Company>>()

    internal val _state = MutableLiveData<MainPageState>()

    val state: LiveData<MainPageState> get() = _state

    private val _badgesCount = MutableLiveData(0)

    val badgesCount: LiveData<Int> get() = _badgesCount

    /**
     * A plain list rather than LiveData, so observers are not told when its contents change.
     */
    internal val departments = ArrayList<Department>()

    init {
        loadCompanies()
    }

    /**
     * flatMapLatest cancels the loadCompaniesFlow still running for an older list each time getAll
     * emits a new one, so only the latest list reaches the success handler. Because catch comes
     * after onEach, an exception thrown by the success handler also goes to the error handler, and
     * collection then stops.
     */
    private fun loadCompanies() {
        viewModelScope.launch() {
            companiesRepository.getAll()
                .onStart { loadCompaniesStart() }
                .flatMapLatest { loadCompaniesFlow(it) }
                .onEach { LoadCompaniesSuccessHandler(this@MainPageVM)(it) }
                .catch { LoadCompaniesErrorHandler(this@MainPageVM)(this, it) }
                .collect()
        }
    }

    /**
     * onCompletion sits above catch, so activateContractCompletion runs after both success and
     * failure. onEach runs as each value is emitted, which is before completion. An exception
     * thrown inside activateContractEnd is below catch, so that catch does not handle it.
     */
    private fun activateContract(company: Company) {
        viewModelScope.launch() {
            useCaseContract.activateContract(
                company.companyId,
                company.boxId,
                company.userId
            ).onStart {
                activateContractStart()
            }.onCompletion {
                activateContractCompletion()
            }.catch {
                activateContractError(this, it)
            }.onEach {
                // The activated company goes through oneCompany again, now with activation done.
                activateContractEnd(company)
            }.collect()
        }
    }

    /**
     * catch sits below onEach, so the spinner is also cleared when companyServicesOpen throws, not
     * only when loading fails.
     */
    internal fun companyServices(company: Company) {
        viewModelScope.launch() {
            companyServicesUseCase.load(company).onStart {
                companyServicesStart()
            }.onEach {
                companyServicesOpen(company)
            }.catch {
                // The spinner is cleared when the services fail to load.
                _state.value = MainPageState.Loading(false)
            }.collect()
        }
    }

    /**
     * Loading(false) has to be set before the navigation state, because the last value set is the
     * one that stays in _state.
     */
    internal fun manyCompany(loadedCompanies: List<Company>) {
        _state.value = MainPageState.Loading(false)
        _state.value = MainPageState.OpenSelectCompany(loadedCompanies)
    }

    /**
     * The first matching branch wins, and because the flags are plain Booleans, every company
     * matches exactly one branch. Example: a company with isAllowActivate true and isDeviceBlocked
     * true goes to activation rather than the blocked screen. A blocked device that is also
     * isAuthorizedMobile gets the blocked screen rather than its services.
     */
    internal fun oneCompany(company: Company) {
        when {
            company.isAllowActivate -> {
                activateContract(company)
            }
            company.isMcbbServiceEnabled.not() -> {
                _state.value = MainPageState.Loading(false)
                _state.value = MainPageState.OpenAuthorizationBlocked(company)
            }
            company.isDeviceBlocked.not() && company.isAuthorizedMobile.not() -> {
                registerDevice(company)
            }
            company.isDeviceBlocked -> {
                _state.value = MainPageState.Loading(false)
                _state.value = MainPageState.OpenAuthorizationBlocked(company)
            }
            company.isAuthorizedMobile -> {
                companyServices(company)
            }
        }
    }

    /**
     * catch sits above onEach, so it only handles failures from emitRegisteredCompany; an
     * exception thrown by completeRegisterDevice is not handled here.
     */
    private fun registerDevice(company: Company) {
        viewModelScope.launch() {
            flow {
                emitRegisteredCompany(this@MainPageVM, company)
            }.onStart {
                startRegisterDeviceLoading()
            }.catch {
                clearRegisterDeviceLoading()
                showRegisterDeviceError(it)
            }.onEach {
                completeRegisterDevice(viewModelScope, it, it)
            }.collect()
        }
    }

    /**
     * SbpRegistration leaves the link set in DeeplinkUtil, while Notification and Products clear
     * it after setting the state. Any other link, or no link, leaves the state unchanged.
     */
    fun actionDeeplink() {
        when (val link = DeeplinkUtil.currentLink) {
            is Deeplink.SbpRegistration -> {
                _state.value = MainPageState.OpenProducts
            }
            is Deeplink.Notification -> {
                _state.value = MainPageState.OpenNotification(
                    messageId = link.messageId,
                    title = link.title,
                    message = link.message
                )
                DeeplinkUtil.clearDeeplink()
            }
            is Deeplink.Products -> {
                _state.value = MainPageState.OpenProducts
                DeeplinkUtil.clearDeeplink()
            }
            else -> Unit
        }
    }

    fun setCompanyGroup(companies: List<Company>) {
        companiesGroup.value = companies
    }

    /**
     * The work runs on the IO dispatcher. Prefs are cleared only when a callback is passed, and
     * the callback is then invoked on the main thread. An exception in any step skips the steps
     * after it and the callback.
     */
    fun appClearData(callback: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                FxStorage.clear()

                CompanyStorage.clear()

                db.deleteAllEntriesFromDB(DBEnum.ACCOUNT)
                db.deleteAllEntriesFromDB(DBEnum.COMPANY)
                db.deleteNotifications()

                callback?.let {
                    prefs.clearUserData()
                    withContext(Dispatchers.Main) {
                        it()
                    }
                }

            } catch (e: Throwable) {
                // DO NOTHING
            }
        }
    }

    /**
     * The two catch operators are chained: the first handles errors from the token flow and its
     * onEach, and the second handles errors thrown by the first handler itself. appClearData
     * launches its own coroutine, so errors raised while clearing data do not reach either catch.
     */
    fun logOut(callback: () -> Unit) {
        viewModelScope.launch() {
            // The device token is reset and unregistered only when push is enabled.
            LogOutTokenFlow(this@MainPageVM)(FeatureUtil.isPushNotification)
                .onStart { LogOutLoadingStart(this@MainPageVM)(this) }
                .onEach {
                    _state.value = MainPageState.Loading(false)
                    appClearData(callback)
                }
                // A failed logout still wipes local data and passes the callback on.
                .catch { LogOutErrorHandler(this@MainPageVM, callback)(this, it) }
                .catch { LogOutErrorIgnore()(this, it) }
                .collect()
        }
    }

    /**
     * Suspends until the callback answers; an error counts as no pending transactions.
     */
    private suspend fun loadTransactions(user: User): Int = suspendCoroutine { cont ->
        LoginTransactionService.getTransactionIds(user, LoadTransactionsCallback(cont))
    }

    /**
     * Users are queried one after another, each suspending until its callback answers, and the sum
     * is posted with postValue because this runs on IO. Example: users with 3 and 2 pending
     * transactions give a badge of 5. If anything throws, the badge is reset to 0 instead of
     * keeping a partial sum.
     */
    fun loadBadges() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val usersList = KeyManager2.getUsers()
                // sum of pending transactions over all users
                var loaded = 0
                for (user in usersList) {
                    loaded += loadTransactions(user)
                }
                _badgesCount.postValue(loaded)
            } catch (e: Throwable) {
                _badgesCount.postValue(0)
            }
        }
    }

    fun loadDepartments() {
        viewModelScope.launch(Dispatchers.IO) {
            // The company id is read once, when the coroutine starts, so switching company later
            // does not change this request.
            val companyId = CompanyStorage.companyId
            departmentsUseCase.getDepartments(companyId)
                .onEach { LoadDepartmentsHandler(this@MainPageVM)(it) }
                .catch { LoadDepartmentsErrorHandler()(this, it) }
                .collect()
        }
    }

    /**
     * catch covers only the repository flow; an exception thrown inside KeysDemandsCollector is
     * not handled by it.
     */
    fun loadKeysDemands() {
        viewModelScope.launch(Dispatchers.IO) {
            mobileKeyRepo.loadKeysDemands()
                .catch { KeysDemandsErrorHandler()(this, it) }
                .collect(KeysDemandsCollector)
        }
    }

    fun loadBic() {
        viewModelScope.launch(Dispatchers.IO) {
            bankUseCase.getAllBanks()
        }
    }

    /**
     * Both getters return an empty list until their LiveData has received a first value.
     */
    val companies: List<Company> get() = companiesListLD.value ?: emptyList()

    val companiesDetails: List<Company> get() = companiesGroup.value ?: emptyList()

    fun loadSettingsNotification() {
        // When push notifications are off, no coroutine is launched and the settings are not
        // touched.
        if (FeatureUtil.isPushNotification.not()) return
        viewModelScope.launch {
            notificationSettingsUseCase.connect()
                .onEach { SettingsNotificationAction()(Unit) }
                .catch { SettingsNotificationErrorHandler()(this, it) }
                .collect()
        }
    }

    fun updateUnreadLettersCount() {
        viewModelScope.launch(Dispatchers.IO) {
            // The unread count is fetched for the company stored when the coroutine runs.
            val result = lettersUseCase.getUnreadCount(CompanyStorage.companyId)
            if (result is GetUnreadCountResult.Success) {
                db.writeNotificationCount(
                    listOf(
                        NotificationsCountEntity(
                            totalUnreadNotifications = result.data.totalUnreadNotifications
                                ?: 0,
                            totalUnreadLetters = result.data.totalUnreadLetters ?: 0
                        )
                    )
                )
            } else {
                // Any result other than Success writes zeros, so the database holds one zeroed row
                // and no earlier count is left behind. Missing fields in a Success result also
                // become 0.
                db.writeNotificationCount(
                    listOf(
                        NotificationsCountEntity(
                            totalUnreadNotifications = 0,
                            totalUnreadLetters = 0
                        )
                    )
                )
            }
        }
    }

    /**
     * Only the first row is read, and an empty list counts as 0 unread letters.
     */
    private fun List<NotificationsCountEntity>.toLettersCount(): Int? {
        if (this.isEmpty()) return 0
        return this[0].totalUnreadLetters
    }

    companion object {
        const val MAX_PROGRESS_PART_TIME = 40L
        const val MAX_PROGRESS_COUNT_TIME = 100
        /**
         * MAX_PROGRESS_TIME comes to 40 × 100 = 4000.
         */
        const val MAX_PROGRESS_TIME = MAX_PROGRESS_PART_TIME * MAX_PROGRESS_COUNT_TIME
    }
}
