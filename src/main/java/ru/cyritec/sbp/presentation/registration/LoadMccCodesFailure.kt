/*
 * On any error from the MCC codes flow, posts an Error state with a null message, and the error
 * itself is not passed on.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.sbp.domain.entity.Mcc

// Catch handler of the MCC codes flow.
class LoadMccCodesFailure(private val viewModel: RegisterFormViewModel) :
    suspend (FlowCollector<List<Mcc>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Mcc>>, error: Throwable) {
        viewModel._state.postValue(RegisterState.Error(null))
    }
}
