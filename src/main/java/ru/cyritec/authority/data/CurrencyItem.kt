/*
 * Plain record of one currency entry, which CurrencyMapper turns into CurrencyData.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep

@Keep
data class CurrencyItem(
    val global_id: Long,
    val COUNTRY: String,
    val CODE: String,
    val STRCODE: String,
    val NAME: String
)
