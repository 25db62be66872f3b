/*
 * Turns off the payment-info loading indicator by setting the screen state to Loading with state
 * false.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentInfoStopLoading(
    private val viewModel: PaymentSbpViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Flow<Unit>>, e: Throwable) {
        viewModel._state.value = PaymentSbpState.Loading(state = false)
    }
}
