/*
 * Immutable record of an attachment: file id, original name, size and nullable data.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

@Keep
data class AttachmentEntity (
        val fileId: Long,
        val originalName: String,
        val size: Long,
        val data: String?
)
