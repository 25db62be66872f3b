/*
 * Mutable list of transactions with an error message, both empty by default.
 */
package ru.cyritec.paycontrol_extensions.data

import androidx.annotation.Keep

@Keep
data class GetTransactionsResult(
    var transactions: List<Transaction> = emptyList(),
    var errorMessage: String = ""
)
