/*
 * Header of string-resource-style Int ids for a currency table, where title and buy may default to
 * 0.
 */
package ru.cyritec.base_interfaces.currency

import androidx.annotation.Keep

@Keep
data class CurrencyHeader(
    val title: Int = 0,
    val name: Int,
    val buy: Int = 0,
    val sale: Int,
) {

    /**
     * Compares all four ids just as the generated equals would; hashCode is still generated from
     * the same four properties, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrencyHeader) return false

        if (title != other.title) return false
        if (name != other.name) return false
        if (buy != other.buy) return false
        return sale == other.sale
    }
}
