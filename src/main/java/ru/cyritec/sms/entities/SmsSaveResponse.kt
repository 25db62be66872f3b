/*
 * Response to saving an SMS document, with status and error details.
 */
package ru.cyritec.sms.entities

import androidx.annotation.Keep

@Keep
data class SmsSaveResponse(
    val id: Long = 0L,
    val documentId: Long = 0L,
    val documentType: Int = 834,
    val documentVersion: Int = 1,
    val sourceType: Int = 22,
    val demandType: Int = 3,
    val status: SmsStatus? = null,
    val errorCode: Int = 0,
    val error: String? = null,
    var isSuccess: Boolean = false
) {
    /**
     * Falls back to id when documentId is 0; for example, documentId 0 and id 5 give 5.
     */
    val idDoc get() =  if (this.documentId == 0L) this.id else this.documentId
}
