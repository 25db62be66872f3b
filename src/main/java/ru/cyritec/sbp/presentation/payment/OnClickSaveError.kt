/*
 * Turns a failed save into an error state: form validation failures show field errors, and any
 * other cause shows a generic service error.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument
import ru.cyritec.sbp.domain.exception.PaymentException

internal suspend fun PaymentSbpViewModel.onClickSaveError(
    it: FlowCollector<SbpPaymentDocument>,
    cause: Throwable?
) {
    // Each entry of the validation errors becomes a key-to-value pair, shown together with the
    // current form items.
    _state.value = when (cause) {
        is PaymentException.FormValidateException -> PaymentSbpState.ShowMasterErrors(
            bindForm.itemsForm,
            cause.errors.map { entry -> entry.key to entry.value }
        )
        else -> {
            PaymentSbpState.ShowErrorService(false)
        }
    }
}
