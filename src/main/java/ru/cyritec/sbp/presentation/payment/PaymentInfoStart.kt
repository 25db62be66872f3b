/*
 * Marks the start of loading payment info by setting the screen state to a loading indicator that
 * is on.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentInfoStart(private val viewModel: PaymentSbpViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Flow<Unit>>) {
        viewModel._state.value = PaymentSbpState.Loading(state = true)
    }
}
