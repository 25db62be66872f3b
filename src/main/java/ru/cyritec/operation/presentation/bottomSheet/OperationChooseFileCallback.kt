/*
 * Connects the file chooser to the operation bottom sheet. Errors appear in a message dialog. A
 * chosen file is Base64-encoded and passed to the view model as a new attachment. Progress shows
 * during encoding and adding and is hidden on each exit path.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.PaymentDocumentFileChooserCallback
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.operation.R

class OperationChooseFileCallback(
    private val fragment: OperationBottomSheetFragment
) : PaymentDocumentFileChooserCallback {
    /**
     * Shows the given text in a dialog whose positive listener is empty.
     */
    override fun fileChooserError(message: String) {
        MessageDialog.showBaseMessage(
            context = fragment.context,
            theme = ru.cyritec.input_master_new.R.style.DatePickerDialog,
            title = fragment.getString(R.string.attachment_error_title),
            message = message,
            positiveText = fragment.getString(R.string.attachment_error_ok_text),
            negativeText = fragment.getString(R.string.attachment_error_cancel_text),
            positiveListener = { _, _ -> }
        )
    }

    /**
     * Builds the same dialog but takes the message from a string resource id. The encoding failure
     * below also uses it.
     */
    override fun fileChooserError(errorMessageId: Int) {
        MessageDialog.showBaseMessage(
            context = fragment.context,
            theme = ru.cyritec.input_master_new.R.style.DatePickerDialog,
            title = fragment.getString(R.string.attachment_error_title),
            message = fragment.getString(errorMessageId),
            positiveText = fragment.getString(R.string.attachment_error_ok_text),
            negativeText = fragment.getString(R.string.attachment_error_cancel_text),
            positiveListener = { _, _ -> }
        )
    }

    override fun fileChooserSuccess(attachment: Attachment) {
        fragment.setProgressVisibility(true)
        val base64 = fragment.fileEncoder.getBase64(attachment.data)
        // A null result means the data could not be encoded. Progress is hidden and the
        // reading-error resource is shown, and nothing is added.
        if (base64 == null) {
            fragment.setProgressVisibility(false)
            fileChooserError(R.string.choose_file_error_reading)
            return
        }
        fragment.viewModel.addAttachment(
            attachment = attachment.copy(data = base64 ?: ""),
            onFail = { msg ->
                fragment.activity?.runOnUiThread {
                    fragment.setProgressVisibility(false)
                    fragment.showToast(msg)
                }
            },
            onSuccess = {
                fragment.activity?.runOnUiThread {
                    fragment.setProgressVisibility(false)
                }
            }
        )
    }
}
