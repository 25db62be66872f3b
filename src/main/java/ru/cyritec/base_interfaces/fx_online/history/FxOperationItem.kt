/*
 * Row record for an operations list, with date as preformatted text, valueDate as a Long and both
 * sums styled.
 */
package ru.cyritec.base_interfaces.fx_online.history

import android.text.SpannableString

import androidx.annotation.Keep

/**
 * Only showDate and bgImg are mutable; they default to true and 0.
 */
@Keep
data class FxOperationItem(
    val id: Int,
    val date: String,
    val valueDate: Long,
    val sumKt: SpannableString,
    val sumDt: SpannableString,
    val rate: Double,
    val currencyPair: String,
    val documentStatus: DocumentStatus?,
    val statusImage: Int,
    val statusText: String,
    var showDate: Boolean = true,
    var bgImg: Int = 0
)
