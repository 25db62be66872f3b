/*
 * Pairs a transaction id with its fetched transaction or an error message, both optional.
 */
package ru.cyritec.paycontrol_extensions.data

import androidx.annotation.Keep
import payment.core.Transaction2

@Keep
data class GetTransactionResult(
    val transactionId: String,
    val transaction: Transaction2? = null,
    val errorMessage: String? = null
)
