/*
 * Puts the screen into Loading(true) when a save begins; the collector is not used.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument

internal suspend fun PaymentSbpViewModel.onClickSaveStart(it: FlowCollector<SbpPaymentDocument>) {
    _state.value = PaymentSbpState.Loading(true)
}
