/*
 * Starts the save analytics action and shows loading when saving an edited refund begins.
 */
package ru.cyritec.sbp.presentation.refund

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil

/**
 * Обрабатывает случай начала сохранения изменённого документа возврата
 */
internal fun RefundViewModel.onSaveChangeStart() {
    AnalyticsUtil.startAction(AnalyticsEvents.Screens.SBP.Refund.save)
    // Cleared by onSaveChangeLoadingDone's Loading(false).
    _state.value = RefundState.Loading(true)
}
