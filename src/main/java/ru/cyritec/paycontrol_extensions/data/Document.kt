/*
 * Holds a document's id, hash and pairs of transaction ids, empty by default.
 */
package ru.cyritec.paycontrol_extensions.data

import androidx.annotation.Keep

@Keep
data class Document(
    val documentId: Long,
    val documentHash: String,
    val transactionsIds: List<Pair<String, String>> = emptyList()
)
