package ru.cyritec.sbp.presentation.refund

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil

/**
 * Обрабатывает случай начала подписания и отправки документа возврата
 */
internal fun RefundViewModel.onSendStart() {
    // Uses the sign key, not save, so sending is measured apart from saving.
    AnalyticsUtil.startAction(AnalyticsEvents.Screens.SBP.Refund.sign)
    _state.value = RefundState.Loading(true)
}
