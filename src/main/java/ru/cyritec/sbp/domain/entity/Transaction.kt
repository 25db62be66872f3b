/*
 * Holds one transaction's kind, which defaults to a payment.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Transaction(val type: TransactionType = TransactionType.PAYMENT) : Serializable
