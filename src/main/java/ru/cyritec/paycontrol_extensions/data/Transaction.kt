/*
 * Bundles a transaction id, document id and hash with a User and a Transaction2 in one immutable
 * value.
 */
package ru.cyritec.paycontrol_extensions.data

import androidx.annotation.Keep
import payment.core.Transaction2
import payment.core.User

@Keep
data class Transaction constructor(
    val transactionId: String,
    val documentId: Long,
    val hash: String,
    val user: User,
    val transaction: Transaction2
)
