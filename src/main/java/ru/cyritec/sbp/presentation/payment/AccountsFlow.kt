/*
 * Turns each list of account numbers that source emits into a list of matching Account objects,
 * using AccountsFlowCollector.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base_interfaces.accounts.Account

internal class AccountsFlow(
    private val source: Flow<List<String>>,
    private val accounts: List<Account>,
) : Flow<List<Account>> {

    override suspend fun collect(collector: FlowCollector<List<Account>>) {
        // Each collect call starts a new collection of source.
        source.collect(AccountsFlowCollector(collector, accounts))
    }
}
