/*
 * Chooses the error state after a failed send: key problems lead to the no-key screen, validation
 * failures show field errors, and anything else shows a generic service error.
 */
package ru.cyritec.sbp.presentation.payment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.sbp.domain.exception.ConfirmKeyOfferException
import ru.cyritec.sbp.domain.exception.IssueKeyOfferException
import ru.cyritec.sbp.domain.exception.NotUserKeyException
import ru.cyritec.sbp.domain.exception.PaymentException

internal suspend fun PaymentSbpViewModel.onClickSendError(it: FlowCollector<Unit>, cause: Throwable) {
    // NotUserKeyException, IssueKeyOfferException and ConfirmKeyOfferException all map to the same
    // ShowNotUserKey state; validation errors become key-to-value pairs.
    _state.value = when (cause) {
        is NotUserKeyException -> PaymentSbpState.ShowNotUserKey
        is IssueKeyOfferException -> PaymentSbpState.ShowNotUserKey
        is ConfirmKeyOfferException -> PaymentSbpState.ShowNotUserKey
        is PaymentException.FormValidateException -> PaymentSbpState.ShowMasterErrors(
            bindForm.itemsForm,
            cause.errors.map { entry -> entry.key to entry.value }
        )
        else -> PaymentSbpState.ShowErrorService(false)
    }
}
