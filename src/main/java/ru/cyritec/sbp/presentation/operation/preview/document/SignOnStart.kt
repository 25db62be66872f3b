/*
 * Sets the view model's loading state to true when signing starts. SignOnError sets it back to
 * false on failure.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import kotlinx.coroutines.flow.FlowCollector
import loading.postLoadingState
import ru.cyritec.sbp.domain.entity.Document

class SignOnStart(private val viewModel: SbpDocumentBottomSheetViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Document>) {
        postLoadingState(true, viewModel._state)
    }
}
