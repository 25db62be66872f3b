/*
 * Receives the outcome of a file pick for the letter sheet. Errors go straight to the sheet's
 * chooser-error display. A picked file is checked against the extension list carried in the launch
 * intent. An allowed file is Base64-encoded and handed to the view model's addAttach, whose
 * callbacks hide progress or show an edit error. A disallowed file produces a message that lists
 * the allowed extensions.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import android.content.Intent
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.PaymentDocumentFileChooserCallback
import ru.cyritec.input_master_new.master.input_items.attachment.getExtension
import ru.cyritec.letters.R

class ChooseFileLauncherCallback(
    private val sheet: LettersDetailBottomSheet,
    private val data: Intent?,
) : PaymentDocumentFileChooserCallback {

    override fun fileChooserError(message: String) {
        sheet.showFileChooserError(message)
    }

    override fun fileChooserSuccess(attachment: Attachment) {
        // A null intent or a missing extra leaves this null, so the check below is false and every
        // file is rejected. Matching is exact string equality against the result of getExtension.
        val allowedForUploadExtensions = data?.getStringArrayExtra("Allowed_for_upload_extensions")
        if (allowedForUploadExtensions?.contains(attachment.originalName.getExtension()) == true) {
            // A file that cannot be encoded is refused with the reading error, not sent empty.
            val base64 = sheet.fileEncoder.getBase64(attachment.data) ?: return fileChooserError(R.string.choose_file_error_reading)
            sheet.setProgressVisibility(true)

            // Requires sheet.letter to be set. Progress stays visible until the error or done
            // callback hides it.
            sheet.viewModel.addAttach(
                letter = sheet.letter!!,
                file = attachment.copy(data = base64),
                onFail = ShowEditLetterErrorCallback(sheet),
                onSuccess = HideProgressCallback(sheet)
            )
        } else {
            // For extensions ["pdf", "doc"] the placeholder text gains "pdf, doc." at its end.
            // With no list, only the placeholder is shown.
            var errorMsg = sheet.getString(R.string.placeholder_letters_attachment_extension_error)
            data?.getStringArrayExtra("Allowed_for_upload_extensions")?.let { extensions ->
                extensions.forEachIndexed { index, ending ->
                    errorMsg += if (index == extensions.size - 1) {
                        "$ending."
                    } else {
                        "$ending, "
                    }
                }
            }
            sheet.showFileChooserError(errorMsg)
        }
    }

    override fun fileChooserError(errorResId: Int) {
        sheet.showFileChooserError(sheet.getString(errorResId))
    }
}
