/*
 * A view model that runs a verification-code flow for setting, changing or restoring a password.
 * It requests a code through UserUseCase, keeps the recovery session id and the restore fields in
 * LiveData, counts down the seconds until a resend, and then submits the code with the new
 * password. The operation is chosen by an Int type: the model's second value in onRestoreSuccess,
 * or the type argument when a code is requested by login. Each network call runs on Dispatchers.IO
 * and reports its outcome through changeState.
 */
package ru.cyritec.authority.presentation.viewmodel.psw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyritec.authority.data.entities.PhoneEmailRequest
import ru.cyritec.authority.data.entities.SetPswRequest
import ru.cyritec.authority.data.entities.SmsPswRequest
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.authority.presentation.fragment.psw.RestoreFields
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base.util.device.DeviceInfo
import java.util.concurrent.TimeUnit

class RestoreCodeViewModel(
    private val deviceInfo: DeviceInfo,
    private val useCase: UserUseCase,
) : BaseViewModel<Pair<String, Int>>() {
    /**
     * Seconds left before a resend; it starts at TIME_MAX, which is 60.
     */
    private val _time = MutableLiveData(TIME_MAX)
    private val _sessionRecoverId = MutableLiveData<String>()
    private val _restoreFields = MutableLiveData<RestoreFields>()
    /**
     * Counts consecutive SET_PSW refusals that carried a delay; it is reset to 0 once a response
     * is not retried.
     */
    private var countError = 0
    var isKeyboardVisible = false

    val restoreFields: LiveData<RestoreFields>
        get() = _restoreFields

    val sessionRecoverId: LiveData<String>
        get() = _sessionRecoverId

    val time: LiveData<Int>
        get() = _time

    /**
     * When fields are passed, they are only stored and a full TIME_MAX countdown runs without a
     * network call. With no argument, the stored fields are read back and checkEmailPhone is
     * called.
     */
    fun getCode(restoreFields: RestoreFields? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (restoreFields != null) _restoreFields.postValue(restoreFields)
                var time = TIME_MAX
                if (restoreFields == null) {
                    // Reads the last value set on the main thread, so a postValue from an earlier
                    // call must have been delivered first; if nothing is stored, it returns
                    // without changing state.
                    val fields = _restoreFields.value ?: return@launch
                    val response = useCase.checkEmailPhone(
                        PhoneEmailRequest(
                            fields.phone,
                            fields.email,
                            fields.sessionId
                        )
                    )
                    if (response.errorMessages.isNotEmpty()) {
                        changeState(Status.ERROR, true, e = Exception(response.error))
                        return@launch
                    }
                    val id = response.sessionRecoverId
                    if (id != null) {
                        _sessionRecoverId.postValue(id)
                        // Mutates the stored object and posts it again so observers see the new
                        // recovery id.
                        fields.sessionRecoverId = id
                        _restoreFields.postValue(fields)
                    }
                    changeState(Status.DONE, true)
                    if (response.resendDelaySeconds > 0) time = response.resendDelaySeconds
                }
                // Posts time, time-1, … 0, one value per second; for example, 60 gives 61 posts
                // ending at 0.
                repeat(time + 1) {
                    _time.postValue(time - it)
                    delay(1000L)
                }
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e = e)
            }
        }
    }

    fun onRestoreSuccess(password: String? = null, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                val fields = _restoreFields.value
                // Stored fields supply the session id first. Otherwise SET_PSW uses the
                // TokenManager session and every other type uses the device id.
                val sessionId = fields?.sessionId ?: if (getModel()?.second != SET_PSW)
                    deviceInfo.deviceId
                else TokenManager.getSessionId()
                // If neither source has a recovery id, the coroutine returns and the LOADING state
                // is left as it is.
                val request = SetPswRequest(
                    fields?.sessionRecoverId ?: _sessionRecoverId.value ?: return@launch,
                    code,
                    password,
                    password,
                    sessionId
                )
                // A null model or any other type, RESTORE_LOGIN included, falls through to
                // setLogPsw.
                val response = when (getModel()?.second) {
                    SET_PSW -> useCase.setNewPsw(request)
                    CHANGE_PSW -> useCase.setChangePsw(request)
                    RESTORE_SET_PSW -> useCase.setRecPsw(request)
                    else -> useCase.setLogPsw(request)
                }
                // Server errors are reported as NEXT rather than ERROR, carrying response.error.
                if (!response.errorMessages.isNullOrEmpty()) {
                    changeState(Status.NEXT, true, e = Exception(response.error))
                    return@launch
                }
                changeState(Status.CLOSE, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e = e)
            }
        }
    }

    fun setSessionRecoverId(newId: String?) {
        // A null id is ignored; setValue must be called on the main thread.
        newId ?: return
        _sessionRecoverId.value = newId
    }

    fun startTimer(time: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            var timerTime = time
            // A value of zero or less falls back to TIME_MAX, so 0 gives a countdown from 60 to 0.
            if (timerTime <= 0) timerTime = TIME_MAX
            repeat(timerTime + 1) {
                _time.postValue(timerTime - it)
                delay(
                    1000L
                )
            }
        }
    }

    fun getCode(login: String, newSessionRecId: String?, type: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                newSessionRecId?.let { id -> _sessionRecoverId.postValue(id) }
                val sessionId = if (type == SET_PSW)
                    TokenManager.getSessionId()
                else deviceInfo.deviceId
                val response = when (type) {
                    // Inside each branch the type is fixed. Only CHANGE_PSW puts the login in the
                    // second request field; the other types put it in the first.
                    SET_PSW -> useCase.getNewSmsCode(
                        SmsPswRequest(
                            if (type == CHANGE_PSW) null else login,
                            if (type == CHANGE_PSW) login else null,
                            sessionId
                        )
                    )
                    CHANGE_PSW -> useCase.getChangeSmsCode(
                        SmsPswRequest(
                            if (type == CHANGE_PSW) null else login,
                            if (type == CHANGE_PSW) login else null,
                            sessionId
                        )
                    )
                    RESTORE_SET_PSW -> useCase.getRecSmsCode(
                        SmsPswRequest(
                            if (type == CHANGE_PSW) null else login,
                            if (type == CHANGE_PSW) login else null,
                            sessionId
                        )
                    )
                    else -> throw Exception()
                }
                // Retry a refused request after the server-given delay, up to MAX_COUNT_ERROR times in a row
                if (type == SET_PSW && !response.errors.isNullOrEmpty() && response.resendDelaySeconds != 0 && countError != MAX_COUNT_ERROR) {
                    // Each retry waits the delay the server gives and then starts a new coroutine
                    // through a recursive call. With MAX_COUNT_ERROR at 3, the fourth refusal in a
                    // row is no longer retried and falls through.
                    countError += 1
                    delay(TimeUnit.SECONDS.toMillis(response.resendDelaySeconds.toLong()))
                    getCode(login, newSessionRecId, type)
                    return@launch
                }
                countError = 0

                // When the caller supplied a recovery id, errors are not reported and the flow
                // goes on to DONE.
                if (!response.errors.isNullOrEmpty() && newSessionRecId == null) {
                    changeState(Status.ERROR, true, e = Exception(response.error))
                    return@launch
                }
                response.sessionRecoverId?.let { newId ->
                    _sessionRecoverId.postValue(newId)
                }
                changeState(Status.DONE, true)
                // A server delay of 45 counts down from 45; a delay of 0 or less falls back to 60.
                val time = if (response.resendDelaySeconds > 0) response.resendDelaySeconds
                else TIME_MAX
                repeat(time + 1) {
                    _time.postValue(time - it)
                    delay(1000L)
                }
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e = e)
            }
        }
    }

    companion object {
        /**
         * Type codes compared against the model's second value and against the type argument.
         */
        const val TIME_MAX = (60)
        const val RESTORE_SET_PSW = 1
        const val RESTORE_LOGIN = 2
        const val SET_PSW = 3
        const val CHANGE_PSW = 4
        const val MAX_COUNT_ERROR = 3
    }
}
