/*
 * Bundles an optional transaction, a document id (0 by default) and an error message (empty by
 * default).
 */
package ru.cyritec.paycontrol_extensions.data

import androidx.annotation.Keep

@Keep
data class TransactionResult(
    val transaction: Transaction? = null,
    val documentId: Long = 0,
    val errorMessage: String = ""
)
