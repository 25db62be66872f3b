package ru.cyritec.sbp.presentation.operation.preview

import loading.postLoadingState
import ru.cyritec.sbp.domain.entity.Document

internal fun SbpOperationsBottomSheetViewModel._handleCheckStatusDocumentCounter(result: Document) {
    counterStatus++
    // Stop polling after 8 checks and report the document as still waiting
    if (counterStatus >= 8) {
        // Reset so the next polling run again gets its full eight checks.
        counterStatus = 0
        postLoadingState(false, _state)
        _state.value = SbpOperationState.DocumentWaiting
    } else {
        checkStatusDocument(result)
    }
}
