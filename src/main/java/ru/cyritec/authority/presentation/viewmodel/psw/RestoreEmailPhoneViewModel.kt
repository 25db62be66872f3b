/*
 * Sends a phone and email pair for account recovery on the IO dispatcher and reports progress
 * through the base view model's state. sendRestore stores the pair as the model and builds a
 * request that uses the device id as the session. On success it posts a RestoreFields with the
 * recovery session id to restoreFields, sets DONE, and then runs the caller's callback on the main
 * thread. An error message in the response or a thrown exception sets ERROR, and next is not
 * called.
 */
package ru.cyritec.authority.presentation.viewmodel.psw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.authority.data.entities.PhoneEmailRequest
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.authority.presentation.fragment.psw.RestoreFields
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base.util.device.DeviceInfo

class RestoreEmailPhoneViewModel(
    private val deviceInfo : DeviceInfo,
    private val useCase: UserUseCase
) : BaseViewModel<Pair<String, String>>() {

    private val _restoreFields = MutableLiveData<RestoreFields>()
    val restoreFields : LiveData<RestoreFields> get() = _restoreFields

    fun sendRestore(email: String, phone: String, next: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                setModel(id = Pair(email, phone), true)
                val deviceId = deviceInfo.deviceId
                val request = PhoneEmailRequest(
                    phone = phone,
                    email = email,
                    sessionId = deviceId
                )
                val response = useCase.checkEmailPhone(request)

                // Failure depends only on errorMessages being non-empty, while the exception
                // carries the text from response.error.
                if (response.errorMessages.isNotEmpty()) {
                    changeState(Status.ERROR, true, Exception(response.error))
                    return@launch
                }

                // If sessionRecoverId is null, nothing is posted, yet the flow still reaches DONE
                // and calls next.
                response.sessionRecoverId?.let { id ->
                    _restoreFields.postValue(
                        RestoreFields(
                            phone = phone,
                            email = email,
                            sessionId = deviceInfo.deviceId,
                            sessionRecoverId = id
                        )
                    )
                }

                changeState(Status.DONE, true)
                // next is switched to Main, while postValue above can be called from the IO
                // thread.
                withContext(Dispatchers.Main) { next.invoke() }

            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }
}
