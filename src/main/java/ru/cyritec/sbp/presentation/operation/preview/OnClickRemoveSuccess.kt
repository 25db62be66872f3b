/*
 * Records the end of the remove action in analytics, then runs the caller's success callback once
 * the event is logged.
 */
package ru.cyritec.sbp.presentation.operation.preview

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.sbp.domain.entity.Operation

internal suspend inline fun onClickRemoveSuccess(operation: Operation, actionOk: () -> Unit) {
    AnalyticsUtil.endAction(AnalyticsEvents.Screens.SBP.Operation.remove)
    actionOk()
}
