/*
 * Rates is the payload of the rates response: status and message fields, dates, the bank's rates,
 * and the official ratesCB list, each with empty defaults.
 */
package ru.cyritec.data_currency.data.entities

import androidx.annotation.Keep

@Keep
data class Rates(
    val productState: Int = 0,
    val code: Int = 0,
    val messageTitle: String = "",
    val message: String = "",
    val rid: String = "",
    val downloadDate: String = "",
    val ratesDate: String = "",
    val rates: List<Rate> = emptyList(),
    val ratesCB: List<RateCb> = emptyList(),
)
