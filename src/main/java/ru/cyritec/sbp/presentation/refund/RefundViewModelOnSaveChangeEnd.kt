package ru.cyritec.sbp.presentation.refund

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil

/**
 * Обрабатывает случай окончания сохранения изменённого документа возврата
 */
internal fun RefundViewModel.onSaveChangeEnd() {
    // Uses the same key as onSaveChangeStart, so it closes the action opened there.
    AnalyticsUtil.endAction(AnalyticsEvents.Screens.SBP.Refund.save)
    _state.value = RefundState.SaveRefund
}
