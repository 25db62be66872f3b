/*
 * Ends the save analytics action and sets the saved-refund state.
 */
package ru.cyritec.sbp.presentation.refund

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil

/**
 * Обрабатывает случай завершения сохранения документа возврата
 */
internal fun RefundViewModel.onSaveEnd() {
    // Uses the same event key as onSaveChangeStart's startAction.
    AnalyticsUtil.endAction(AnalyticsEvents.Screens.SBP.Refund.save)
    _state.value = RefundState.SaveRefund
}
