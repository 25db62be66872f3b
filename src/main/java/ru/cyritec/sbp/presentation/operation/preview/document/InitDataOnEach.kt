/*
 * Handles each loaded operation by ending the form analytics action, storing the operation on the
 * view model and then rebuilding its content list.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.sbp.domain.entity.Operation

class InitDataOnEach(private val viewModel: SbpDocumentBottomSheetViewModel) {

    suspend operator fun invoke(operation: Operation) {
        AnalyticsUtil.endAction(AnalyticsEvents.Screens.SingSend.formSbp)
        viewModel.operation = operation
        viewModel.updateContentList()
    }
}
