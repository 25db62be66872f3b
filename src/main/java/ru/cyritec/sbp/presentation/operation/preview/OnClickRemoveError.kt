/*
 * Logs a failed remove action to analytics with its throwable, then runs the caller's error
 * callback, so the error is always recorded first.
 */
package ru.cyritec.sbp.presentation.operation.preview

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.sbp.domain.entity.Operation

internal suspend inline fun FlowCollector<Operation>.onClickRemoveError(e: Throwable, actionError: () -> Unit) {
    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SBP.Operation.remove, e)
    actionError()
}
