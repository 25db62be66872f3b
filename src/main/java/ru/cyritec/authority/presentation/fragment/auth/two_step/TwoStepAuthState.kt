/*
 * Defines the states the two-step auth flow reports: idle, loading on or off, a failure that may
 * also require leaving the screen, or a confirmed SMS response.
 */
package ru.cyritec.authority.presentation.fragment.auth.two_step

import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSmsResponse
import ru.cyritec.authority.data.entities.exception.TwoStepAuthException

sealed class TwoStepAuthState {
    object Idle : TwoStepAuthState()
    data class Loading(val state: Boolean) : TwoStepAuthState()
    /**
     * exitScreen defaults to false, so an error keeps the user on the screen unless it is set
     * explicitly.
     */
    data class Error(val throwable: TwoStepAuthException, val exitScreen: Boolean = false) :
        TwoStepAuthState()

    data class Success(val result: ConfirmSmsResponse) : TwoStepAuthState()
}
