/*
 * Sets the loading flag to true in the view model's shared state.
 */
package ru.cyritec.sbp.presentation.operation.preview

import loading.postLoadingState

internal fun SbpOperationsBottomSheetViewModel._showCheckStatusDocumentLoading() {
    postLoadingState(true, _state)
}
