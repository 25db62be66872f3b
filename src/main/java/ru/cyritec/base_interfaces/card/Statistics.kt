/*
 * Holds a card's statement figures for one period and turns each amount into currency text for
 * display. Each formatted property passes one amount field to the private span helper. That helper
 * looks up the currency symbol from cardAccountCcy, so all amounts in one instance carry the same
 * currency. The getters rebuild their text on every read and cache nothing.
 */
package ru.cyritec.base_interfaces.card

import android.text.SpannableString
import androidx.annotation.Keep
import ru.cyritec.base_interfaces.currency.CurrencyUtil

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class Statistics(
    val beginDate: Long,
    val endDate: Long,
    val writeOff: Double,
    val arrive: Double,
    val beginingBalance: Double,
    val endingBalance: Double,
    val cardNum: String,
    val name: String,
    val cardAccount: String? = null,
    val cardAccountCcy: String? = null,
    val overDraft: Double? = null,
    val firm: String? = null,
    val adress: String? = null,
    val summaAvt: Double? = null,
    val divName: String? = null,
    val cardState: String? = null,
    val payLimit: Double? = null,
    val nameCard: String? = null,
    val clBeg: Double? = null,
    val clEnd: Double? = null,
    val nuclBeg: Double? = null,
    val nuclEnd: Double? = null,
    val ostBeg: Double? = null,
    val ostEnd: Double? = null
) {
    private fun getSumFormat(sum: Double?, spanColor: Int? = null): SpannableString {
        val currenctSymbol = CurrencyUtil.getSymbolName(cardAccountCcy)
        // A missing amount is shown as zero, so a null payLimit renders as 0 with the account's
        // symbol.
        val sumValue = sum ?: 0.0

        return CurrencyUtil.getOperationSpannableSumAndCurrency(currenctSymbol, sumValue, spanColor)
    }

    private fun getSumFormat(sum: Double, symbol: String): String {
        return CurrencyUtil.formatter.format(sum) + " " + symbol
    }



    val payLimitFormat: SpannableString
        get() = getSumFormat(payLimit)
    /**
     * This is the only formatter that accepts a span color; every getter below passes no color.
     */
    fun getSetLimitStartFormat(spanColor: Int? = null): SpannableString = getSumFormat(ostBeg, spanColor)
    val setLimitEndFormat: SpannableString
        get() = getSumFormat(ostEnd)
    val notTakeLimitStartFormat: SpannableString
        get() = getSumFormat(nuclBeg)
    val notTakeLimitEndFormat: SpannableString
        get() = getSumFormat(nuclEnd)
    val remainStartFormat: SpannableString
        get() = getSumFormat(clBeg)
    val remainEndFormat: SpannableString
        get() = getSumFormat(clEnd)
    val authNoPayFormat: SpannableString
        get() = getSumFormat(summaAvt)
    val sumStartFormat: SpannableString
        get() = getSumFormat(beginingBalance)
    val sumEndFormat: SpannableString
        get() = getSumFormat(endingBalance)
    val totalInFormat: SpannableString
        get() = getSumFormat(arrive)
    val totalOutFormat: SpannableString
        get() = getSumFormat(writeOff)

}
