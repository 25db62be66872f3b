package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base_interfaces.accounts.Account

internal class CompanyChangeStop(private val viewModel: PaymentSbpViewModel) {
    suspend operator fun invoke(collector: FlowCollector<List<Account>>, e: Throwable?) {
        // Turns master loading off when the flow ends, with or without an error.
        viewModel._state.value = PaymentSbpState.ShowMasterLoading(state = false)
    }
}
