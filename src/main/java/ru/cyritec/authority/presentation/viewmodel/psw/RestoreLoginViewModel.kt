/*
 * Checks a login for password recovery on the IO dispatcher and reports the outcome only through
 * state changes. sendRestoreLogin sends the login with the device id as session. It sets ERROR
 * when the response has errors, and otherwise sets DONE and then NONE 100 ms later. getError
 * builds the text of the error.
 */
package ru.cyritec.authority.presentation.viewmodel.psw

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyritec.authority.data.entities.CheckLoginRequest
import ru.cyritec.authority.data.entities.CheckLoginResponse
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base.util.device.DeviceInfo

class RestoreLoginViewModel(
    private val deviceInfo: DeviceInfo,
    private val useCase: UserUseCase
) : BaseViewModel<String>() {

    fun sendRestoreLogin(login: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                val request = CheckLoginRequest(
                    login = login,
                    sessionId = deviceInfo.deviceId
                )
                val response = useCase.checkRecoverLogin(request)

                // A null errors list counts as success, and so does an empty one.
                response.errors?.let { errors ->
                    if (errors.isNotEmpty()){
                        changeState(Status.ERROR, true, Exception(getError(response)))
                        return@launch
                    }
                }

                changeState(Status.DONE, true)
                // The pause keeps DONE in place briefly so it is not replaced by NONE at once.
                delay(100)
                changeState(Status.NONE, true)

            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    /**
     * Uses errorMessages joined by newlines, so ["a","b"] gives "a\nb". When those are null or
     * empty, it joins the descriptions in errors instead, and returns null if errors is null as
     * well.
     */
    private fun getError(response: CheckLoginResponse): String? {
        return if (response.errorMessages.isNullOrEmpty()) {
            response.errors?.joinToString(separator = "\n") { it.description }
        } else {
            response.errorMessages?.joinToString(separator = "\n")
        }
    }
}
