/*
 * Submits a new recovery password on the IO dispatcher, using the device id as the session.
 * sendRestore sets LOADING first. It sets ERROR if the response lists errors or a call throws, and
 * otherwise sets DONE and then runs the caller's next callback on the main thread.
 */
package ru.cyritec.authority.presentation.viewmodel.psw

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.authority.data.entities.CheckPswRequest
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base.util.device.DeviceInfo

class RestoreSetPswViewModel(
    private val deviceInfo : DeviceInfo,
    private val useCase: UserUseCase
) : BaseViewModel<String>() {

    fun sendRestore(psw: String, next: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                val request = CheckPswRequest(
                    password = psw,
                    sessionId = deviceInfo.deviceId
                )
                val response = useCase.checkRecoverPsw(request)

                // A non-empty errors list stops the flow before DONE, so next is never called on
                // failure; the exception carries response.error.
                if (response.errors.isNotEmpty()){
                    changeState(Status.ERROR, true, Exception(response.error))
                    return@launch
                }

                changeState(Status.DONE, true)
                // The callback is switched to Main because the coroutine runs on IO.
                withContext(Dispatchers.Main) { next.invoke() }

            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }
}
