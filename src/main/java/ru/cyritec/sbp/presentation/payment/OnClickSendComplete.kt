/*
 * Sets Loading(false) after sending ends, ignoring cause.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun PaymentSbpViewModel.onClickSendComplete(it: FlowCollector<Unit>, cause: Throwable?) {
    _state.value = PaymentSbpState.Loading(false)
}
