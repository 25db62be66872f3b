/*
 * Display row for one currency, holding its formatted buy and sale amounts and the drawable ids
 * shown beside them.
 */
package ru.cyritec.base_interfaces.currency

import android.text.Spannable

import androidx.annotation.Keep

@Keep
data class CurrencyItem(
    val code: String?,
    val name: String,
    val buy: Spannable? = null,
    val sale: Spannable? = null,
    val imgBuy: Int = 0,
    val imgSale: Int = 0,
    val bgImg: Int = 0,
) {
    /**
     * Identity is the name alone: two rows with the same name but different amounts or icons are
     * equal and share a hash, so hash-based collections keep only one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CurrencyItem) {
            return false
        }
        return other.name == name
    }

    override fun hashCode(): Int = name.hashCode()
}
