/*
 * Clears the MCC loading indicator when the flow completes, whether it ended normally, with a null
 * error, or by failure.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.sbp.domain.entity.Mcc

// Completion handler of the MCC codes flow.
class LoadMccCodesFinally(private val viewModel: RegisterFormViewModel) :
    suspend (FlowCollector<List<Mcc>>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Mcc>>, error: Throwable?) {
        viewModel._state.value = RegisterState.Loading(false)
    }
}
