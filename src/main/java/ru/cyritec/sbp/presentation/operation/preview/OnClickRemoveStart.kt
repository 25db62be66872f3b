/*
 * Records the start of the remove action in analytics, under the same remove event key that the
 * success and error handlers close.
 */
package ru.cyritec.sbp.presentation.operation.preview

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.sbp.domain.entity.Operation

internal suspend inline fun FlowCollector<Operation>.onClickRemoveStart() {
    AnalyticsUtil.startAction(AnalyticsEvents.Screens.SBP.Operation.remove)
}
