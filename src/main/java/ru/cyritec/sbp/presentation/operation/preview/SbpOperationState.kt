/*
 * States for an operation preview: a loading flag, message and error texts, three document
 * outcomes that each carry a list of DBaseItem content, and waiting and idle states with no data.
 */
package ru.cyritec.sbp.presentation.operation.preview

import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem

sealed class SbpOperationState {

    /**
     * As a data class, two Loading values with the same flag compare equal.
     */
    data class Loading(val state: Boolean) : SbpOperationState()

    data class ShowMessage(val message: String) : SbpOperationState()

    data class ShowMessageAndClose(val message: String) : SbpOperationState()

    data class ShowError(val message: String) : SbpOperationState()

    data class DocumentReject(val contentList: List<DBaseItem>) : SbpOperationState()

    data class DocumentArchived(val contentList: List<DBaseItem>) : SbpOperationState()

    data class DocumentSentSignature(val contentList: List<DBaseItem>) : SbpOperationState()

    object DocumentWaiting : SbpOperationState()

    object None : SbpOperationState()
}
