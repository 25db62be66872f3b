/*
 * Activity-scoped state for the FX screens: navigation destinations, keyboard visibility, signing
 * rights, the document to sign and whether the service is inside working hours. On construction it
 * sends an open-screen analytics event, restores the sign document from FxStorage and starts a
 * loop that refreshes working hours every five seconds while the ViewModel scope is alive. Roles,
 * accounts and event logging run on IO coroutines and report back through LiveData. Role-loading
 * failures go to error, where they stay until revertError clears them.
 */
package ru.cyritec.fx_online.presentation.activity

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.FxStorage
import ru.cyritec.base.data.storage.Role
import ru.cyritec.base.util.TimeUtils
import ru.cyritec.base_interfaces.fx_online.FxAccountListItem
import ru.cyritec.data_account.repos.RoleRepoImpl
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.data.entities.deal.DocumentInfo
import ru.cyritec.fx_online.data.entities.deal.LinkDocument
import ru.cyritec.fx_online.data.entities.event_log.LogEventRequestBody
import ru.cyritec.fx_online.testing.CustomTimeRuleStorage

internal class FxActivityViewModel(
    private val app: Application,
    private val roleRepo: RoleRepoImpl,
    private val fxRepo: FxOnlineRepoImpl,
) : AndroidViewModel(app) {

    companion object {
        private const val TAG = "FX:FxActivityViewModel"
    }

    val currentDealDestination: MutableLiveData<Int?> = MutableLiveData(null)
    val lockNavPanel: MutableLiveData<Boolean> = MutableLiveData(false)
    val currentDestination: MutableLiveData<Int?> = MutableLiveData(null)

    private val _keyboardShown = MutableLiveData(false)
    private val _hasSignRights = MutableLiveData<Boolean?>(null)
    private val _isWorkingHours = MutableLiveData(true)

    /**
     * Mirrors FxStorage.signDoc: it is seeded from storage in init and updated together with
     * storage in setSignDoc.
     */
    private val _signDocInfo = MutableLiveData<FxStorage.DocumentInfo?>(null)
    val signDoc get() = _signDocInfo.value

    val error = MutableLiveData<Throwable?>(null)

    val reload = MutableLiveData<String?>(null)
    /**
     * Filled by preloadAccounts; an empty list means nothing has loaded yet.
     */
    val preloadAccounts = mutableListOf<FxAccountListItem>()

    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Fx.open)
        _signDocInfo.value = FxStorage.signDoc
        checkWorkingHours()
    }

    private fun checkWorkingHours() {
        // Runs until viewModelScope is cancelled when the ViewModel is cleared; it is off the main
        // thread, hence postValue below.
        viewModelScope.launch(Dispatchers.Default) {
            while (isActive) {
                // Destination 2 skips the working-hours refresh
                if (currentDestination.value != 2) {
                    CustomTimeRuleStorage.fxTimeRule?.let {
                        // The two literals differ, so this test is false and the FX_SERVICE rule
                        // is used even when a custom rule is stored.
                        if ("prod" == "preprod") {
                            _isWorkingHours.postValue(TimeUtils.isWorkingHours(it))
                        } else {
                            _isWorkingHours.postValue(TimeUtils.isWorkingHours(TimeUtils.TimeRule.FX_SERVICE))
                        }
                    } ?: run {
                        _isWorkingHours.postValue(TimeUtils.isWorkingHours(TimeUtils.TimeRule.FX_SERVICE))
                    }
                }
                // The five-second pause also runs when destination 2 skips the check, so a change
                // in working hours shows up within about five seconds.
                delay(5000)
            }
        }
    }

    val workingHoursString: String
        get() {
            val fxTimeRule = CustomTimeRuleStorage.fxTimeRule
            // This is the same constant test as in the polling loop, so the text always shows the
            // FX_SERVICE start and end times.
            if (fxTimeRule != null && "prod" == "preprod")
                return app.getString(R.string.exchange_rate_desc, fxTimeRule.startString, fxTimeRule.endString)
            return app.getString(R.string.exchange_rate_desc, TimeUtils.TimeRule.FX_SERVICE.startString,
                TimeUtils.TimeRule.FX_SERVICE.endString)
        }

    val linkDocument: LinkDocument
        get() {
            // With no sign document every field falls back to 0; otherwise each value is converted
            // with toInt, and a missing single value also becomes 0.
            return _signDocInfo.value.let { doc ->
                LinkDocument(
                    linkDocumentType = 1,
                    documentBaseInfo = DocumentInfo(
                        sourceType = doc?.sourceType?.toInt() ?: 0,
                        id = doc?.id?.toInt() ?: 0,
                        documentVersion = doc?.documentVersion?.toInt() ?: 0,
                        documentType = doc?.documentType?.toInt() ?: 0,
                    ),
                )
            }
        }

    fun logEvent(event: LogEventRequestBody) {
        Log.d(TAG, "logEvent call: $event")
        // Fire-and-forget: failures are only logged and never reach error.
        viewModelScope.launch(Dispatchers.IO) {
            fxRepo.logEvent(event)
                .catch {
                    Log.d(TAG, "logEvent($event) error = ${it.message}")
                }.collect {
                    Log.d(TAG, "logEvent($event) success = $it")
                }
        }
    }


    /**
     * Takes the first role whose companyId, compared as a string, equals the current company. That
     * role needs both the hasSignRight flag and a rights code in signRights. For example, rights 7
     * with the flag gives true, rights 4 gives false, and a company with no role gives false.
     */
    private fun hasSignRights(roles: List<Role>): Boolean {
        val signRights = arrayOf(12, 15, 3, 2, 7, 6)
        return roles.firstOrNull { it.companyId.toString() == CompanyStorage.companyId }?.let {
            it.hasSignRight && it.rights in signRights
        } ?: false
    }

    fun checkSignRights() {
        // hasSignRights stays null until the roles load, and any exception is posted to error
        // instead of a rights value.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val roles = roleRepo.getRoles()
                Log.d(TAG, "checkSignRights result: $roles")
                _hasSignRights.postValue(hasSignRights(roles))
            } catch (e: Exception) {
                error.postValue(e)
            }
        }
    }

    val hasSignRights: LiveData<Boolean?> get() = _hasSignRights

    val keyboardShown: LiveData<Boolean> get() = _keyboardShown

    fun setSignDoc(docInfo: FxStorage.DocumentInfo) {
        // postValue applies later on the main thread, so signDoc can still return the old document
        // right after this call while FxStorage already holds the new one.
        _signDocInfo.postValue(docInfo)
        FxStorage.signDoc = docInfo
    }

    fun setKeyboardShown(flag: Boolean) {
        // setValue requires the main thread.
        _keyboardShown.value = flag
    }

    fun onSignTimedOut() {
        // Uses setValue, so it must run on the main thread; it overrides any earlier roles result.
        _hasSignRights.value = false
    }

    val isWorkingHours: LiveData<Boolean> get() = _isWorkingHours

    fun preloadAccounts() {
        // Loading is skipped once accounts are present. Failures are swallowed by catch, leaving
        // the list empty so the next call retries.
        if (preloadAccounts.isNotEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            fxRepo.getFxAccounts(CompanyStorage.companyId)
                .catch { }
                .collect {
                    // Each emission replaces the whole list rather than appending to it.
                    preloadAccounts.clear()
                    preloadAccounts.addAll(it.map { FxAccountListItem(it) })
                }
        }
    }

    fun revertError() {
        // postValue lets this be called from any thread.
        error.postValue(null)
    }
}
