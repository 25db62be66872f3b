/*
 * Flow start handler that posts Loading(true) to the view model before any accounts are emitted,
 * whether or not the user made the selection.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base_interfaces.accounts.Account

class AccountsLoadingStart(private val model: RegisterFormViewModel) :
    suspend (FlowCollector<List<Account>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<Account>>) {
        model._state.postValue(RegisterState.Loading(true))
    }
}
