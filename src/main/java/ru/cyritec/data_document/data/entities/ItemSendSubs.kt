/*
 * Holds one per-document outcome: ids, version, error code and message, description, hash, a
 * success flag, and pay-control entries defaulting to empty.
 */
package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

@Keep
data class ItemSendSubs(
    val absId: Long,
    val draftId: Long,
    val documentId: Long,
    val documentVersion: Int,
    val errorCode: Int,
    val errorMessage: String?,
    val documentDescription: String?,
    val documentHash: String?,
    val isSuccess: Boolean,
    val payControlInfo: List<PayControlInfo> = emptyList()
)
