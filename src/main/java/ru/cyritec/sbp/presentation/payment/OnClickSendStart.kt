/*
 * Shows Loading(true) as sending begins.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun PaymentSbpViewModel.onClickSendStart(it: FlowCollector<Unit>) {
    _state.value = PaymentSbpState.Loading(true)

}
