/*
 * Sets the view model's loading state to false. The throwable may be null and is ignored, so the
 * result is the same whether or not an error occurred.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import kotlinx.coroutines.flow.FlowCollector
import loading.postLoadingState
import ru.cyritec.sbp.domain.entity.Operation

class RemoveOnErrorLoading(private val viewModel: SbpDocumentBottomSheetViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Operation>, e: Throwable?) {
        postLoadingState(false, viewModel._state)
    }
}
