/*
 * Begins a sign action: records its start in analytics under the sign event key, then calls
 * postLoadingState with true and _state, which the error handler later reverses with false.
 */
package ru.cyritec.sbp.presentation.operation.preview

import loading.postLoadingState
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheetViewModel

internal suspend inline fun SbpOperationsBottomSheetViewModel.onSignStart(collector: FlowCollector<Document>) {
    AnalyticsUtil.startAction(AnalyticsEvents.Screens.SBP.Operation.sign)
    postLoadingState(true, _state)
}
