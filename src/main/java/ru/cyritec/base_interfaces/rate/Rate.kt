/*
 * A rate entry whose colour string and amounts are turned into display values.
 */
package ru.cyritec.base_interfaces.rate

import android.graphics.Color
import android.text.SpannableString

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.currency.CurrencyUtil

@Keep
data class Rate(
    val id: Long,
    val name: String,
    val type: String,
    val cost: Double,
    val color: String,
    val transfer: Double,
    val currency: String?,
) {

    /**
     * Recomputed on each read; Color.parseColor throws for unparseable strings.
     */
    val bgColor
        get() = Color.parseColor(color)

    /**
     * The rate's own currency wins over the caller's symbol when non-null.
     */
    fun getCostFormat(symbol: String): SpannableString = CurrencyUtil.getFullSumWithCode(currency ?: symbol, cost)

    fun getTransferFormat(symbol: String): SpannableString = CurrencyUtil.getFullSumWithCode(currency ?: symbol, transfer)

}
