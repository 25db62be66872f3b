/*
 * When the sign-and-send flow throws, posts an Error state with the exception's message, or an
 * empty string if it has none.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.paycontrol_extensions.domain.SignManager

// Catch handler of the sign-and-send flow.
class SignAndSendFailure(private val viewModel: RegisterFormViewModel) :
    suspend (FlowCollector<List<SignManager.Result>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<SignManager.Result>>, error: Throwable) {
        viewModel._state.postValue(RegisterState.Error(error.message ?: ""))
    }
}
