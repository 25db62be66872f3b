/*
 * Runs one step of the password change. It validates the new password, requests an SMS code using
 * the second password, and keeps the resend delay and recovery session id for the next screen.
 * Both requests are always sent before either result is examined. Errors become typed exceptions,
 * PasswordNewException or PasswordOldException, so the screen can tell which input failed.
 */
package ru.cyritec.main_page.presentation.fragments.other.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyritec.authority.data.entities.CheckPswRequest
import ru.cyritec.authority.data.entities.SmsPswRequest
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.main_page.domain.exception.PasswordNewException
import ru.cyritec.main_page.domain.exception.PasswordOldException

class ChangePswViewModel(
    private val deviceInfo: DeviceInfo,
    private val useCase: UserUseCase
) : BaseViewModel<String>() {

    // Ответ от API смены пароля
    var resendDelaySeconds: Int = 60
    /**
     * Stays null until a sendRestore call succeeds.
     */
    var sessionRecoverId: String? = null

    // Ошибки
    var passwordError: String? = null
    /**
     * This class never sets this error field or the next one.
     */
    var repeatPasswordError: String? = null
    var oldPasswordError: String? = null

    /**
     * Emits LOADING first. Later it emits either one ERROR, or CLOSE followed by DONE 100 ms
     * after.
     */
    fun sendRestore(pswNew: String, pswNewOld: String) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                changeState(Status.LOADING, true)

                // This check uses deviceInfo.deviceId rather than the session id that
                // ChangePinPswViewModel sends.
                val response = useCase.checkChangePsw(
                    CheckPswRequest(
                        pswNew,
                        deviceInfo.deviceId
                    )
                )

                // The SMS request is made even when the first response carries errors, because the
                // results are only inspected afterwards.
                val getSmsCode = useCase.getChangeSmsCode(
                    SmsPswRequest(
                        null,
                        pswNewOld,
                        deviceInfo.deviceId
                    )
                )

                // New-password errors win: if both responses fail, only PasswordNewException is
                // emitted.
                when {
                    response.errors.isNotEmpty() -> {
                        changeState(Status.ERROR, true, PasswordNewException(response.error))
                        return@launch
                    }
                    getSmsCode.errors.isNotEmpty() -> {
                        changeState(
                            Status.ERROR,
                            true,
                            if (getSmsCode.isLockedOut == true) {
                                Exception(getSmsCode.error)
                            } else {
                                PasswordOldException(getSmsCode.error)
                            }
                        )
                        return@launch
                    }
                    else -> {
                        // These fields are only overwritten on success. On any error they keep
                        // their previous values, which start as 60 and null.
                        resendDelaySeconds = getSmsCode.resendDelaySeconds
                        sessionRecoverId = getSmsCode.sessionRecoverId
                    }
                }

                // The error branches return early, so only a successful run reaches CLOSE and the
                // DONE that follows.
                changeState(Status.CLOSE, true)
                delay(100)
                changeState(Status.DONE, true)
            } catch (e: Exception) {
                // An exception thrown by either call ends in ERROR and leaves the stored fields
                // unchanged.
                changeState(Status.ERROR, true, e)
            }
        }
    }
}
