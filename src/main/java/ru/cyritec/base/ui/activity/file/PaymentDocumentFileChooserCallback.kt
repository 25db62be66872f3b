package ru.cyritec.base.ui.activity.file

/**
 * parseDocumentFile calls none of these when the result Intent has no URI.
 */
interface PaymentDocumentFileChooserCallback {
    fun fileChooserSuccess(attachment: Attachment)

    /**
     * @param errorResId String Resource id
     */
    fun fileChooserError(errorResId: Int)

    /**
     * @param message Error message text
     */
    fun fileChooserError(message: String)
}
