package ru.cyritec.sbp.presentation.refund

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.sbp.R

/**
 * Обрабатывает случай возникновения ошибки при сохранении документа возврата.
 *
 * @param e причина ошибки.
 */
internal fun RefundViewModel.onSaveError(e: Throwable) {
    // Closes the analytics save action as failed. The user sees only a generic title, not the
    // cause.
    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SBP.Refund.save, e)
    _state.value = RefundState.ShowMessage(
        context.getString(R.string.dialog_error_title_base)
    )
}
