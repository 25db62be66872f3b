package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base_interfaces.accounts.Account

/**
 * Wraps a downstream collector and turns each incoming list of account numbers into accounts.
 */
internal class AccountsFlowCollector<T>(
    private val collector: FlowCollector<List<Account>>,
    private val accounts: List<Account>,
) : FlowCollector<T> {

    // Maps each account number to the last matching account, skipping unknown numbers
    override suspend fun emit(value: T) {
        // Output keeps the order of the numbers. An empty input list emits an empty list.
        collector.emit((value as List<String>).mapNotNull {
            accounts.lastOrNull { acc -> acc.number == it }
        })
    }
}
