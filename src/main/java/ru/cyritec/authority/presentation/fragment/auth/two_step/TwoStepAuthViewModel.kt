/*
 * Drives the SMS second step of sign-in. initData stores the session id and starts a resend
 * countdown. confirmSms and sendSms collect the repo's flows on the IO dispatcher and turn the
 * results into TwoStepAuthState values posted to one LiveData. A confirmed code stores a token
 * through KeystoreManagerAuthorise and TokenService, then fetches user info into Prefs before
 * Success is posted. initData must run first, because both requests send sessionId, which
 * otherwise keeps its initial value.
 */
package ru.cyritec.authority.presentation.fragment.auth.two_step

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.authority.R
import ru.cyritec.authority.data.entities.ApiUserInfoResponse
import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSms
import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSmsErrorResponse
import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSmsRequest
import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSmsResponse
import ru.cyritec.authority.data.entities.exception.TwoStepAuthException
import ru.cyritec.authority.data.entities.two_step_auth.send_sms.SendSmsRequest
import ru.cyritec.authority.data.repos.TwoStepAuthRepo
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.authority.mapper.UserConverter
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.domain.service.TokenService
import ru.cyritec.base.util.TimeUtils

class TwoStepAuthViewModel(
    private val prefs: Prefs,
    internal val app: Application,
    private val userCase: UserUseCase,
    private val twoStepAuthRepo: TwoStepAuthRepo,
    private val systemTokenService: TokenService,
) : AndroidViewModel(app) {
    companion object {
        /**
         * Start of every countdown: 90 gives min 1 and sec 30 on the first tick.
         */
        private const val DEFAULT_RESEND_TIME_SECONDS = 90

        /**
         * Posted once the countdown passes zero, so observers can tell a finished timer from a
         * running time value.
         */
        const val RESEND_DONE = "DONE"
    }

    var isKeyboardVisible = false

    /**
     * Set only by a user_locked response, and 0 when the response gives no duration; the Error
     * posted right after it lets observers read the new value.
     */
    var lockoutDuration: Int = 0

    /**
     * Starts as Idle and is always updated with postValue, because confirmSms, sendSms and
     * getUserInfo post from IO threads.
     */
    internal val _state: MutableLiveData<TwoStepAuthState> = MutableLiveData(TwoStepAuthState.Idle)
    fun getState(): LiveData<TwoStepAuthState> = _state

    private val _resendTime = MutableLiveData<String>()
    fun getResendTime(): LiveData<String> = _resendTime

    private var sessionId: String = ""

    fun initData(sessionId: String?) {
        // A null id posts an Error and returns early, so no timer starts and sessionId keeps its
        // previous value.
        sessionId ?: run {
            _state.postValue(
                TwoStepAuthState.Error(
                    TwoStepAuthException(errorMessage = "Provided [sessionId] in initData is null"),
                )
            )
            return
        }

        this@TwoStepAuthViewModel.sessionId = sessionId

        startResendTimer()
    }

    /**
     * Success is posted whether or not user info loads; a failed lookup just leaves Prefs
     * unchanged, and null fio or principals are stored as empty strings.
     */
    private fun getUserInfo(response: ConfirmSmsResponse) {
        this.viewModelScope.launch(Dispatchers.IO) {
            userCase.getUserInfo().also {
                if (it is ApiUserInfoResponse.Success) {
                    prefs.putUserName(it.data.fio ?: "")
                    prefs.putUserBoxes(it.data.principals ?: "")
                }
            }
            _state.postValue(TwoStepAuthState.Success(response))
        }
    }

    internal fun onConfirmSmsError(response: ConfirmSmsErrorResponse) {
        when (response.error) {
            "invalid_sms_code" -> {
                // Chooses the message by remaining-attempt count: null gives the generic retry
                // text, 1 the first placeholder, and any other value, such as 2, the last one.
                val errorMessage = when (response.secondFactorInvalidAttempt) {
                    null -> app.getString(R.string.error_incorrect_code_retry)
                    1 -> app.getString(R.string.placeholder_attempts_left_first)
                    else -> app.getString(R.string.placeholder_attempts_left_last)
                }

                AnalyticsUtil.errorAction(
                    AnalyticsEvents.Screens.Auth.authTwo,
                    errorMessage,
                )
                _state.postValue(
                    TwoStepAuthState.Error(
                        TwoStepAuthException(TwoStepAuthException.ERROR_WRONG_CODE, errorMessage),
                    )
                )
            }

            "user_locked" -> {
                lockoutDuration = response.lockoutDuration ?: 0

                AnalyticsUtil.errorAction(
                    AnalyticsEvents.Screens.Auth.authTwo,
                    app.getString(R.string.screen_auth_user_two_block),
                )
                _state.postValue(
                    TwoStepAuthState.Error(
                        TwoStepAuthException(
                            406,
                            app.getString(R.string.dialog_error_title_base),
                        ),
                    )
                )
            }

            else -> {
                // Any unrecognised error code ends up here, as does a null one.
                AnalyticsUtil.errorAction(
                    AnalyticsEvents.Screens.Auth.authTwo,
                    app.getString(R.string.dialog_error_title_base),
                )
                // Only this branch, like the catch paths, passes true as the second Error
                // argument.
                _state.postValue(
                    TwoStepAuthState.Error(
                        TwoStepAuthException(errorMessage = app.getString(R.string.dialog_error_title_base)),
                        true,
                    )
                )
            }
        }
    }

    internal fun onConfirmSmsSuccess(response: ConfirmSmsResponse) {
        // The token is converted once, and the same string goes to both the keystore and the token
        // service before user info is requested.
        val token = UserConverter.toToken(response)
        KeystoreManagerAuthorise.putAuthState(token.toString())
        systemTokenService.setToken(token.toString())
        getUserInfo(response)
    }

    internal fun startResendTimer() {
        // Launched on viewModelScope's default dispatcher, so delay suspends without blocking;
        // each call starts its own countdown coroutine.
        viewModelScope.launch {
            var updatedTime = DEFAULT_RESEND_TIME_SECONDS

            // Counts down once a second, posting mm:ss down to zero inclusive
            while (updatedTime > -1) {
                // For example, 75 seconds gives min 1 and sec 15; values from 90 down to 0 are
                // posted, 91 in all, before DONE.
                val min = updatedTime / 60
                val sec = updatedTime % 60

                _resendTime.postValue(TimeUtils.getProperFormatTimeMMSS(min, sec))

                delay(1000)
                --updatedTime
            }

            _resendTime.postValue(RESEND_DONE)
        }
    }

    fun confirmSms(code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = ConfirmSmsRequest(sessionId, code)
            // onStart runs before the request, so analytics and Loading(true) come first.
            twoStepAuthRepo.confirmSms(request)
                .onStart {
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.Auth.authTwo)
                    _state.postValue(TwoStepAuthState.Loading(true))
                }
                .catch {
                    // Catches exceptions from the repo flow, clears loading, then waits 200 ms
                    // before the Error.
                    _state.postValue(TwoStepAuthState.Loading(false))
                    delay(200)
                    _state.postValue(
                        TwoStepAuthState.Error(
                            TwoStepAuthException(errorMessage = app.getString(R.string.error_unknown)),
                            true,
                        )
                    )
                }
                .collect { state ->
                    when (state) {
                        is ConfirmSms.Success -> {
                            // No Loading(false) is posted on this path; the Success state from
                            // getUserInfo replaces Loading(true).
                            AnalyticsUtil.endAction(AnalyticsEvents.Screens.Auth.authTwo)
                            onConfirmSmsSuccess(state.result)
                        }

                        is ConfirmSms.Error -> {
                            // Uses the same order as the catch path: Loading(false), a 200 ms
                            // pause, then the mapped error.
                            _state.postValue(TwoStepAuthState.Loading(false))
                            delay(200)
                            onConfirmSmsError(state.errorResult)
                        }
                    }
                }
        }
    }

    fun sendSms() {
        viewModelScope.launch(Dispatchers.IO) {
            val request = SendSmsRequest(sessionId)
            twoStepAuthRepo.sendSms(request)
                .onStart {
                    _state.postValue(TwoStepAuthState.Loading(true))
                }
                .onCompletion {
                    // Runs after both normal completion and failure, so on failure Loading(false)
                    // comes before catch posts the Error.
                    _state.postValue(TwoStepAuthState.Loading(false))
                }
                .catch {
                    // Lets observers receive Loading(false) before the Error replaces it.
                    delay(200)
                    _state.postValue(
                        TwoStepAuthState.Error(
                            TwoStepAuthException(errorMessage = app.getString(R.string.error_unknown)),
                            true,
                        )
                    )
                }
                .collect { startResendTimer() }
        }
    }
}
