package ru.cyritec.sbp.presentation.operation.preview

import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.Document

internal fun SbpOperationsBottomSheetViewModel._handleCheckStatusResult(result: Document) {
    // Only status code 5 counts as a successful check; anything else, null included, is an error
    if (result.status == 5L) {
        // On success the UI receives getContentDocumentSignature(), not the document passed in.
        _state.value =
            SbpOperationState.DocumentSentSignature(getContentDocumentSignature())
    } else {
        _state.value = SbpOperationState.ShowMessage(context.getString(R.string.dialog_error_title_base))
    }
}
