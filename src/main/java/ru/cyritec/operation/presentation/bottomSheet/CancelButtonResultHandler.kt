/*
 * Handles the result of a cancel-type status change for the bottom sheet fragment, and always
 * hides its progress indicator first.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.data_document.data.entities.CHANGE_OPERATION

internal class CancelButtonResultHandler(
    private val fragment: OperationBottomSheetFragment,
    private val operation: CHANGE_OPERATION
) : Function2<String, Boolean, Unit> {

    override operator fun invoke(msg: String, isError: Boolean) {
        fragment.setProgressVisibility(false)
        // Only the message text picks the branch, because isError is never read: an empty message
        // counts as success.
        if (msg.isNotEmpty()) {
            fragment.showMessage(msg, true)
        } else {
            fragment.showChangeStatusDialog(operation, false)
        }
    }
}
