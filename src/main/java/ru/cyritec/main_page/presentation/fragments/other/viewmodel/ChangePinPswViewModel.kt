/*
 * Checks a password against the server together with the current session id, and reports progress
 * through BaseViewModel's changeState. A check emits LOADING, then CLOSE if it is accepted, or
 * ERROR followed by DONE if it is rejected. The work runs on Dispatchers.Default inside
 * viewModelScope, so clearing the ViewModel cancels it.
 */
package ru.cyritec.main_page.presentation.fragments.other.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyritec.authority.data.entities.CheckPswRequest
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

class ChangePinPswViewModel(private val useCase: UserUseCase) : BaseViewModel<String?>() {

    /**
     * Plain mutable flag that this class never reads or writes.
     */
    var isKeyboardVisible: Boolean = false

    fun checkPsw(psw: String) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                changeState(Status.LOADING, true)
                val response = useCase.checkPswPin(
                    CheckPswRequest(
                        psw,
                        TokenManager.getSessionId()
                    )
                )
                // A non-empty list of either kind counts as a rejection, and a null list counts as
                // empty.
                if (!response.errorMessages.isNullOrEmpty() || !response.errors.isNullOrEmpty()) {
                    changeState(Status.ERROR, true, Exception(response.error))
                    // ERROR stays the current state for about 200 ms before DONE replaces it.
                    delay(200)
                    changeState(Status.DONE, true)
                } else {
                    changeState(Status.CLOSE, true)
                }
            } catch (e: Exception) {
                // A thrown exception, such as a failed call, emits only ERROR and is not followed
                // by DONE, unlike a server rejection.
                changeState(Status.ERROR, true, e)
            }
        }
    }
}
