/*
 * On a signing failure, first clears the loading state and then reacts by exception type. A
 * missing user key rechecks the status of the document carried by the exception.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import kotlinx.coroutines.flow.FlowCollector
import loading.postLoadingState
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.domain.exception.NotUserKeyException
import ru.cyritec.sbp.domain.exception.RefundSignException
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationState

class SignOnError(private val viewModel: SbpDocumentBottomSheetViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Document>, e: Throwable) {
        postLoadingState(false, viewModel._state)
        // A refund signing error shows its own message, and any other error shows the generic
        // error title.
        when (e) {
            is NotUserKeyException -> viewModel.checkStatus(e.document)
            is RefundSignException -> viewModel._state.value = SbpOperationState.ShowError(e.message)
            else -> viewModel._state.value =
                SbpOperationState.ShowMessage(
                    viewModel.context.getString(
                        R.string.dialog_error_title_base
                    )
                )
        }
    }
}
