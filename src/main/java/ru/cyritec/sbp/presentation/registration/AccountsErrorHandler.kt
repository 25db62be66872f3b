/*
 * Flow error handler that posts an Error state holding the failure's message to the view model; a
 * null message becomes an empty string.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base_interfaces.accounts.Account

class AccountsErrorHandler(private val model: RegisterFormViewModel) :
    suspend (FlowCollector<List<Account>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<Account>>, error: Throwable) {
        model._state.postValue(RegisterState.Error(error.message.orEmpty()))
    }
}
