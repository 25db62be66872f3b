/*
 * Reports a failed sign-and-send, clears loading and reacts according to the error type.
 */
package ru.cyritec.sbp.presentation.refund

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.exception.NotUserKeyException
import ru.cyritec.sbp.domain.exception.RefundSignException

/**
 * Обрабатывает случай ошибки при подписании и отправке документа возврата
 *
 * @param throwable причина ошибки
 */
internal fun RefundViewModel.onSendFailure(throwable: Throwable) {
    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SBP.Refund.sign, throwable)
    // Cleared before branching, so every path ends onSendStart's loading.
    _state.value = RefundState.Loading(false)

    // Key errors recheck the document status, sign errors show their own message, and others show
    // the generic error title.
    when (throwable) {
        is NotUserKeyException -> checkStatus(throwable.document)
        is RefundSignException -> _state.value = RefundState.ShowError(throwable.message)

        else -> _state.value = RefundState.ShowMessage(
            context.getString(R.string.dialog_error_title_base)
        )
    }
}
