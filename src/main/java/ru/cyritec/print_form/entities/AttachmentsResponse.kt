/*
 * Holds a list of attachments, each with a file id, original name, size and optional data string.
 */
package ru.cyritec.print_form.entities

import androidx.annotation.Keep

@Keep
data class AttachmentsResponse(val attachments: List<AttachmentResponse>) {
    @Keep
    data class AttachmentResponse(
        val fileId: Long,
        val originalName: String,
        val size: Long,
        val data: String?,
    )
}
