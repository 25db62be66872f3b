/*
 * Response model of one letter's electronic form, with attachments and history as nested rows.
 * Every field the server may omit is nullable except the numeric identifiers and flags. @Keep on
 * each nested class stops R8 from renaming or removing them.
 */
package ru.cyritec.letters.entities

import androidx.annotation.Keep

/**
 * The electronic form of one letter (GET companies/{companyId}/documents/elform): the letter's own
 * fields plus its recipient department, attachments and status history.
 */
@Keep
data class GetElFormResponse(
    val id: Int,
    val companyId: Int,
    val status: Status?,
    val subject: String?,
    val messageBody: String?,
    val from: String?,
    val to: String?,
    val directionType: Int,
    val isRead: Boolean,
    val isAttachment: Boolean,
    val sourceType: Int,
    val documentType: Int,
    val documentVersion: Int,
    val date: String?,
    val number: String?,
    val departmentType: Int?,
    val attachments: List<Attachment>?,
    val history: List<History>?
) {
    @Keep
    data class Attachment(
        val fileId: Long?,
        val localId: String?,
        val originalName: String?,
        val size: Long?,
        val data: String?
    ) {
        /**
         * Converts to the app's file Attachment, replacing every null with an empty string or 0. A
         * missing fileId becomes file id 0, and a missing size becomes 0 bytes.
         */
        fun toAttachment() =
            ru.cyritec.base.ui.activity.file.Attachment(localId.orEmpty(), fileId ?: 0L, originalName.orEmpty(), size ?: 0L, data.orEmpty())
    }

    @Keep
    data class History(
        val eventTime: String?,
        val eventText: String?,
        val updateUserName: String?,
        val cancelReason: String?
    )
}
