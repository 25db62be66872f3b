/*
 * Runs the sign-in screen's login. auth and authDemo start a coroutine on the IO dispatcher that
 * calls getToken. getToken sends the credentials through the use case, saves the login, auth state
 * and user info on success, and turns server errors into states and an error counter. The screen
 * gets results from changeState statuses (LOADING, then NEXT, TWO_STEP_AUTH, CLOSE, NONE or ERROR)
 * and from the LiveData returned by getErrorCount. The coroutine also writes sessionId and
 * lockoutDuration, which are public fields for the screen to read.
 */
package ru.cyritec.authority.presentation.viewmodel.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.analytics.util.CrashlyticsUtil
import ru.cyritec.authority.data.entities.ApiUserInfoResponse
import ru.cyritec.authority.data.entities.AuthRequest
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.UserToken
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

/** Форма авторизации
 * @prefs - сохранение данных о пользователе
 * @useCase - обращение к серверу
 * **/
class SignInViewModel(
    private val prefs: Prefs,
    private val useCase: UserUseCase
) : BaseViewModel<String>() {

    /**
     * Reports the sign-in screen event once per ViewModel instance, when it is created.
     */
    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.NZ.signIn)
    }

    // Если пользователь заблокирован, то это время блокировки
    var lockoutDuration: Int = 0

    /**
     * Set from the token after each non-null getToken result in auth, and stays null until then;
     * authDemo never sets it.
     */
    var sessionId: String? = null

    // Счетчик ошибок
    private val _errorCount: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Получение токена
     * @param login - логин пользователя
     * @param psw - пароль пользователя
     * @return токен
     * **/
    private suspend fun getToken(login: String, psw: String) : UserToken? {
        // Only the user-info success branch ends this action with endAction, while the error paths
        // report errorAction.
        AnalyticsUtil.startAction(AnalyticsEvents.Screens.Auth.signIn)
        val request = AuthRequest(login = login, psw = psw)
        val response = useCase.auth(request)
        // A null or empty errors field counts as success; anything else goes to the error branch
        // and returns null.
        if (response.errors.isNullOrEmpty()) {
            // An empty sessionId throws a bare Exception, which the calling coroutine catches and
            // turns into the ERROR state.
            if (response.sessionId.isEmpty()) {
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.signIn, Exception("sessionId is empty"))
                throw Exception()
            }
            _errorCount.postValue(0)
            // This saved login is overwritten below when user info loads, with the server's name
            // or an empty string if that is null.
            prefs.putUserLogin(login)
            KeystoreManagerAuthorise.putAuthState(response.toString())
            // An empty accessToken skips the user-info call, and auth then maps the same empty
            // token to TWO_STEP_AUTH.
            if (response.accessToken.isEmpty()) return response
            // User-info failures are only sent to analytics; the token is still returned, so
            // sign-in goes on.
            when (val res = useCase.getUserInfo()) {
                is ApiUserInfoResponse.Success -> {
                    prefs.putUserName(res.data.fio ?: "")
                    prefs.putUserBoxes(res.data.principals ?: "")
                    prefs.putUserLogin(res.data.name ?: "")
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.Auth.signIn)
                }

                is ApiUserInfoResponse.Error -> {
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.signIn, res.errorMessage)
                }

                is ApiUserInfoResponse.Exception -> {
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.signIn, res.exception)
                }
            }
        } else {
            AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.signIn, Exception(response.errors))
            // The state is reset to NONE first, so codes 407 and 406 leave the screen idle and
            // only other codes switch it to ERROR.
            changeState(Status.NONE, force = true)
            when (response.errorCode) {
                407 -> {
                    // Example: a counter at 2 becomes 3, and postValue delivers it to observers
                    // later on the main thread.
                    _errorCount.postValue((_errorCount.value ?: 0) + 1)
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.signIn, response.errors ?: "")
                }

                406 -> {
                    // A 406 with a lockoutDuration of zero changes neither the field nor the
                    // counter; otherwise -1 is posted to signal the lockout.
                    if (response.lockoutDuration != 0) {
                        lockoutDuration = response.lockoutDuration
                        _errorCount.postValue(-1)
                        AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.signIn, response.errors ?: "")
                    }
                }

                else -> {
                    changeState(Status.ERROR, force = true, Exception(response.errors))
                }
            }
            // A null result makes both callers return without setting any further state.
            return null
        }
        return response
    }

    /**
     * Авторизация пользователя
     * @param login - логин пользователя
     * @param psw - пароль пользователя
     * **/
    fun auth(
        login: String,
        psw: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, force = true)
                val token = getToken(login, psw) ?: return@launch
                sessionId = token.sessionId
                // A required password change takes precedence over the two-step check.
                if (token.passwordChangeRequired) {
                    changeState(Status.NEXT, force = true)
                } else {
                    changeState(
                        if (token.accessToken.isEmpty()) Status.TWO_STEP_AUTH else Status.CLOSE,
                        force = true
                    )
                }
            } catch (e: Exception) {
                CrashlyticsUtil.reportError(category = CrashCategories.auth, error = e)
                changeState(Status.ERROR, force = true, e)
            }
        }
    }

    /**
     * Логин для доступа к DEMO-режиму
     * **/
    fun authDemo(onSuccess: () -> Unit) {
        AnalyticsUtil.startAction(AnalyticsEvents.Screens.Auth.openDemo)
        viewModelScope.launch(Dispatchers.IO) {
            // Stored auth data and user prefs are cleared before the demo login starts, even if
            // that login then fails.
            clearAuth()
            try {
                changeState(Status.LOADING, force = true)
                getToken("demo", "demo") ?: return@launch
                AnalyticsUtil.endAction(AnalyticsEvents.Screens.Auth.openDemo)
                // onSuccess runs on the IO dispatcher's thread and only after getToken returned
                // non-null.
                onSuccess.invoke()
            } catch (e: Exception) {
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.openDemo, e)
                changeState(Status.ERROR, force = true, e)
            }
        }
    }

    /**
     * Очистка данных авторизации
     * **/
    fun clearAuth() {
        KeystoreManagerAuthorise.clearAllAuthorise()
        //Очистка данных о пользователе
        prefs.clearUserData()
        prefs.putShouldUseBiometric(false)
    }

    /**
     * Очистка счетчика ошибок
     * **/
    fun clearErrorCount() {
        // This uses setValue, so it must be called on the main thread, unlike the postValue calls
        // inside getToken.
        _errorCount.value = 0
    }

    /**
     * Получить количество ошибок
     * **/
    fun getErrorCount(): LiveData<Int> = _errorCount

    fun setDemoMode(isDemo: Boolean){
        prefs.setDemo(isDemo)
    }
}
