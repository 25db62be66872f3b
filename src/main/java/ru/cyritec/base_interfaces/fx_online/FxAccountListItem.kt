/*
 * Builds a list row from an FxAccount, parsing the balance into a BigDecimal, filling defaults for
 * absent fields, and adding a mutable selected flag; formatting and naming of the currency are
 * delegated to CurrencyUtil by currency code.
 */
package ru.cyritec.base_interfaces.fx_online

import java.math.BigDecimal

import ru.cyritec.base_interfaces.currency.CurrencyUtil

data class FxAccountListItem(
    val id: String?,
    val bic: String?,
    val balance: BigDecimal = BigDecimal.ZERO,
    val currency: String = "",
    val tradableWith: List<String>,
    var selected: Boolean = false
) {

    /**
     * A null orig or a null balance gives BigDecimal "0.0"; a non-numeric balance string makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    constructor(orig: FxAccount?) : this(
        orig?.number,
        orig?.bic,
        BigDecimal(orig?.balance ?: "0.0"),
        orig?.currency ?: "",
        orig?.tradableWith ?: listOf()
    )

    fun formattedBalance(): String {
        // An empty currency, the default when orig has none, returns an empty string without
        // calling CurrencyUtil.
        if (currency.isEmpty()) return ""
        return CurrencyUtil.getFullSumName(currency, balance)
    }

    fun getCountryEmoji(): String = CurrencyUtil.getCodeEmoji(currency)
    fun getCurrencyName(): String = CurrencyUtil.getCodeName(currency)
    fun getCurrencySymbolName(): String = CurrencyUtil.getSymbolName(currency)
    fun getSymbol(): String = CurrencyUtil.getSymbolName(currency)

}
