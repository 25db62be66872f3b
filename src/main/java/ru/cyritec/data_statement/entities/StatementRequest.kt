/*
 * Parameters for fetching a statement in a given format. Only formatType has no default, so every
 * caller must pass it, even as null.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class StatementRequest(
    val requestId: Long? = null,
    val userId: String? = null,
    val formatType: Long?,
    val includeDocuments: Boolean? = null,
    val groupingType: Long? = null
)
