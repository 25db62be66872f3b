/*
 * Response that identifies a periodic document by internal and external ids, with integer codes
 * for its type, version and source.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class PeriodicResponse(
    val documentId: Long,
    val externalDocumentId: Long,
    val documentType: Int,
    val documentVersion: Int,
    val sourceType: Int
)
