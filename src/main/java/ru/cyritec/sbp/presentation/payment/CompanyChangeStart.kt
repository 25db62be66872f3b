/*
 * Marks the start of the company-change account flow by setting the screen state to show master
 * loading.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base_interfaces.accounts.Account

internal class CompanyChangeStart(private val viewModel: PaymentSbpViewModel) {
    suspend operator fun invoke(collector: FlowCollector<List<Account>>) {
        viewModel._state.value = PaymentSbpState.ShowMasterLoading(state = true)
    }
}
