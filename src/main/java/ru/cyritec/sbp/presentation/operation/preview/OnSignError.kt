/*
 * Handles a failed sign action on the operations bottom sheet view model. It logs the error to
 * analytics, calls postLoadingState with false and _state, then picks the next step by the
 * exception type.
 */
package ru.cyritec.sbp.presentation.operation.preview

import loading.postLoadingState
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.domain.exception.NotUserKeyException
import ru.cyritec.sbp.domain.exception.RefundSignException
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheetViewModel

internal suspend inline fun SbpOperationsBottomSheetViewModel.onSignError(collector: FlowCollector<Document>, e: Throwable) {
    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SBP.Operation.sign, e)
    postLoadingState(false, _state)
    when (e) {
        is NotUserKeyException -> {
            // A NotUserKeyException carries its document, which goes to checkStatus instead of
            // producing an error state.
            checkStatus(e.document)
        }
        is RefundSignException -> {
            _state.value = ru.cyritec.sbp.presentation.operation.preview.SbpOperationState.ShowError(e.message)
        }
        else -> {
            // Any other failure shows the generic base error title from resources, not the
            // exception's text.
            _state.value = ru.cyritec.sbp.presentation.operation.preview.SbpOperationState.ShowMessage(context.getString(R.string.dialog_error_title_base))
        }
    }
}
