package ru.cyritec.operation.presentation.bottomSheet

/**
 * Invokes the caller's success callback immediately and does nothing else.
 */
internal fun OperationBottomSheetViewModel.notifyDeleteAttachmentSuccess(successCallback: () -> Unit) {
    successCallback.invoke()

}
