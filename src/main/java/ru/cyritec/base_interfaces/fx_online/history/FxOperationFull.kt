/*
 * Immutable record of one operation's details: sumKt carries span styling as a SpannableString,
 * sumDt is plain text, and documentStatus may be null.
 */
package ru.cyritec.base_interfaces.fx_online.history

import android.text.SpannableString

import androidx.annotation.Keep

@Keep
data class FxOperationFull(
    val id: Int,
    val date: Long,
    val documentNumber: Int,
    val documentVersion: Int,
    val sumKt: SpannableString,
    val sumDt: String,
    val currencyKt: String,
    val currencyDt: String,
    val rate: Double,
    val currencyPair: String,
    val documentStatus: DocumentStatus?,
    val payerAccountNumber: String,
    val payeeAccountNumber: String,
    val statusImage: Int,
    val statusText: String
)
