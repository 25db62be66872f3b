/*
 * Sets Loading(false) once saving ends; cause is ignored, so success and failure end the same way.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument

internal suspend fun PaymentSbpViewModel.onClickSaveComplete(
    it: FlowCollector<SbpPaymentDocument>,
    cause: Throwable?
) {
    _state.value = PaymentSbpState.Loading(false)
}
