/*
 * On success, reports a REMOVE change for the fragment's model and position and dismisses the
 * sheet. Otherwise it shows the message.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.base.util.OAction

internal class RemoveDocumentResultHandler(
    private val fragment: OperationBottomSheetFragment
) : Function2<String, Boolean, Unit> {
    override operator fun invoke(msg: String, isSuccess: Boolean) {
        if (isSuccess) {
            fragment.setProgressVisibility(false)
            // The listener is nullable, so the sheet is still dismissed when no listener is set.
            fragment.onDocumentChange?.invoke(OAction.REMOVE, fragment.model, fragment.itemPosition)
            fragment.dismiss()
        } else {
            fragment.setProgressVisibility(false)
            fragment.showMessage(msg, isSuccess)
        }
        fragment.setProgressVisibility(false)
    }
}
