/*
 * Sets the view model's loading state to true on start. RemoveOnErrorLoading sets it back to
 * false.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import kotlinx.coroutines.flow.FlowCollector
import loading.postLoadingState
import ru.cyritec.sbp.domain.entity.Operation

class RemoveOnStart(private val viewModel: SbpDocumentBottomSheetViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Operation>) {
        postLoadingState(true, viewModel._state)
    }
}
