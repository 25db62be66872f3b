/*
 * Sends a proposed new password, together with the current session id, to the user use case on the
 * IO dispatcher. The outcome is reported through the base view model state: LOADING first, then
 * ERROR or CLOSE.
 */
package ru.cyritec.authority.presentation.viewmodel.auth

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.authority.data.entities.CheckPswRequest
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

class ChangePasswordViewModel(private val useCase: UserUseCase) : BaseViewModel<String>() {

    fun checkPsw(psw: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)


                val result = useCase.checkNewPsw(
                    CheckPswRequest(
                        psw,
                        TokenManager.getSessionId()
                    )
                )
                // A returned non-empty errors list counts as failure even though no exception was
                // thrown. The exception wraps the single error field, and the early return keeps
                // CLOSE from being posted.
                if (result.errors.isNotEmpty()) {
                    changeState(
                        Status.ERROR,
                        true,
                        Exception(result.error)
                    )
                    return@launch
                }
                changeState(Status.CLOSE, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    var isKeyboardVisible = false
}
