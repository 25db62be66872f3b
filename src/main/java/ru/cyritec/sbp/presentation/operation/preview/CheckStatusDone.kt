/*
 * Sets the loading flag to false in the view model's shared state.
 */
package ru.cyritec.sbp.presentation.operation.preview

import loading.postLoadingState

internal fun SbpOperationsBottomSheetViewModel._hideCheckStatusLoading() {
    postLoadingState(false, _state)
}
