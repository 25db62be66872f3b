/*
 * On a load failure, records the error against the form analytics action. It then sets the view
 * model state to show a generic error message and close.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationState

class InitDataOnError(private val viewModel: SbpDocumentBottomSheetViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Operation>, e: Throwable) {
        AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SingSend.formSbp, e)
        // The collector is not used, so nothing is emitted and the failed load produces no
        // operation.
        viewModel._state.value = SbpOperationState.ShowMessageAndClose(viewModel.context.getString(R.string.dialog_error_title_base))
    }
}
