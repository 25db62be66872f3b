/*
 * Ends a status check that threw: loading is switched off first, then the throwable's type picks
 * the next state.
 */
package ru.cyritec.sbp.presentation.operation.preview

import loading.postLoadingState
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.exception.RefundSignException

internal fun SbpOperationsBottomSheetViewModel._handleCheckStatusError(e: Throwable) {
    postLoadingState(false, _state)

    // A RefundSignException shows its own message as an error, while any other throwable gets the
    // generic error title as a message.
    _state.value = when (e) {
        is RefundSignException -> {
            SbpOperationState.ShowError(e.message)
        }
        else -> {
            SbpOperationState.ShowMessage(context.getString(R.string.dialog_error_title_base))
        }
    }
}
