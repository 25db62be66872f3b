/*
 * Wraps a file extension string and supplies a fixed set of eighteen extensions accepted for
 * attachments. The extensions are lowercase and have no leading dot. Because this is a data class,
 * two instances holding the same string are equal, so a contains check on the array matches by
 * value.
 */
package ru.cyritec.input_master_new.master.input_items.attachment

data class AttachmentExtension(
    val extension: String
) {

    companion object {
        /**
         * A new array is built on each call, so a caller that changes it does not affect later
         * calls.
         */
        fun getAllExtensions(): Array<AttachmentExtension> {
            return arrayOf(
                AttachmentExtension("doc"),
                AttachmentExtension("docx"),
                AttachmentExtension("pdf"),
                AttachmentExtension("xls"),
                AttachmentExtension("xlsx"),
                AttachmentExtension("txt"),
                AttachmentExtension("tif"),
                AttachmentExtension("xml"),
                AttachmentExtension("zip"),
                AttachmentExtension("rar"),
                AttachmentExtension("jpg"),
                AttachmentExtension("png"),
                AttachmentExtension("bmp"),
                AttachmentExtension("7z"),
                AttachmentExtension("csr"),
                AttachmentExtension("pem"),
                AttachmentExtension("p7s"),
                AttachmentExtension("ppt")
            )
        }
    }

}
