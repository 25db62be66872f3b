/*
 * Runs the caller's success callback right away and changes no view-model state.
 */
package ru.cyritec.operation.presentation.bottomSheet

internal fun OperationBottomSheetViewModel.notifyDeleteAttachmentDone(successCallback: () -> Unit) {
    successCallback.invoke()
}
