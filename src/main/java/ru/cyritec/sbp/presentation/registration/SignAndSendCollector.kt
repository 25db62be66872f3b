/*
 * Turns the sign-and-send results into a final state: Succeed only if every result succeeded, or
 * else an Error listing the error messages.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.paycontrol_extensions.domain.SignManager

class SignAndSendCollector(private val viewModel: RegisterFormViewModel) :
    FlowCollector<List<SignManager.Result>> {
    override suspend fun emit(list: List<SignManager.Result>) {
        // An empty list counts as success, since all() is true for it, so no signatures still
        // means Succeed.
        if (list.all { it is SignManager.Result.Success }) viewModel._state.postValue(RegisterState.Succeed)
        else viewModel._state.postValue(RegisterState.Error(list.filterIsInstance<SignManager.Result.Error>().map { it.message }.toString()))
    }
}
