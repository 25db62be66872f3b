/*
 * Holds a process-wide registry of CurrencyData and formats amounts for display. Lookups scan the
 * registry with find and return the first entry whose numeric code or mnemonic (codeText) matches,
 * so setCurrencies has to run before any lookup returns something other than its fallback. Every
 * number passes through one US-locale DecimalFormat, and then the separators are swapped to space
 * grouping and comma decimals. The Spannable variants shrink the fraction digits with a 0.8
 * RelativeSizeSpan and can tint the whole text.
 */
package ru.cyritec.base_interfaces.currency

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import ru.cyritec.base.data.database.currency.CurrencyData

object CurrencyUtil {

    /**
     * Only setCurrencies fills this list, and it appends: loading twice stores duplicates, though
     * find still returns the first copy.
     */
    private val currencies: ArrayList<CurrencyData> = ArrayList()
    /**
     * Exposes the backing list itself, not a copy, so changes made through it also affect every
     * lookup.
     */
    val allCurrencies: ArrayList<CurrencyData>
        get() = currencies

    /**
     * Builds a new list on each read, keeping the registry order and only the entries whose
     * numeric code is in codeDefault.
     */
    val defaultCurrencies: List<CurrencyData>
        get() = ArrayList<CurrencyData>().also {
            currencies.forEach { currencyData ->
                if (currencyData.code in codeDefault) {
                    it.add(currencyData)
                }
            }
        }

    /**
     * Locale.US fixes ',' as the grouping mark and '.' as the decimal mark, which the later
     * replace chains rely on. With the pattern, 1234.5 formats as "1,234.50" and always shows two
     * decimals, rounded in DecimalFormat's default HALF_EVEN mode.
     */
    val formatter: DecimalFormat by lazy {
        val instance: DecimalFormat =
            NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
        instance.applyPattern("###,###,##0.00")
        instance
    }

    fun getName(code: String?): String {
        return currencies.find {
            it.code == code
        }?.name ?: ""
    }

    fun getSymbolName(codeName: String?): String {
        return currencies.find {
            it.codeText == codeName
        }?.symbol ?: ""
    }

    /**
     * Unlike getName and getSymbol, an unknown code falls back to the input itself rather than "".
     */
    fun getCodeName(code: String): String {
        return currencies.find {
            it.code == code
        }?.codeText ?: code
    }

    fun getSymbol(code: String?): String {
        return currencies.find {
            it.code == code
        }?.symbol ?: ""
    }

    fun getCurrencyByCode(code: String?): CurrencyData? {
        return currencies.find {
            it.code == code
        }
    }

    /**
     * Reverse of getCodeName: it maps a mnemonic to its numeric code and returns the mnemonic
     * unchanged when no entry matches.
     */
    fun getCode(codeName: String): String {
        return currencies.find {
            it.codeText == codeName
        }?.code ?: codeName
    }

    fun getNameByCurrmnem(currMnem: String?): String {
        return currencies.find {
            it.codeText == currMnem
        }?.name ?: ""
    }

    fun setCurrencies(data: List<CurrencyData>) {
        currencies.addAll(data)
    }

    fun getOperationSpannableSumAndCode(code: String?, sum: Double): SpannableString {
        return getOperationSpannableSumAndCurrency(getSymbol(code), sum)
    }

    private fun getSpannableSum(value: Double, currency: String): SpannableString {
        val formatBase = getFormatBase(value, currency)
        return SpannableString(formatBase).apply {
            // Span ends before the currency and covers the fraction digits and the space:
            // "1 234,50 ₽" shrinks "50 ".
            setSpan(
                RelativeSizeSpan(
                    0.8f
                ), formatBase.length - currency.length - 3, formatBase.length - currency.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * The code parameter is matched against codeText, so it expects a mnemonic such as "USD", not
     * a numeric code.
     */
    fun getFullSumName(code: String, sum: Double): String {
        return getFormatBase(sum, getSymbolName(code))
    }

    fun getFullSumName(code: String, sum: BigDecimal): String {
        return getFormatBase(sum, getSymbolName(code))
    }

    fun getFullSum(code: String, sum: Double): SpannableString {
        return getSpannableSum(sum, getSymbol(code))
    }

    /**
     * Appends the given code verbatim, with no registry lookup.
     */
    fun getFullSumWithCode(code: String, sum: Double): SpannableString {
        return getSpannableSum(sum, code)
    }

    fun getFullSumWithSymbol(code: String, sum: Double): String {
        return getFormatBase(sum, getSymbolName(code))
    }

    fun getFullSumWithSymbolSpannable(code: String?, sum: Double): SpannableString {
        return getSpannableSum(sum, getSymbolName(code))
    }

    fun getFullSumWithSymbolByCodeSpannable(code: String?, sum: Double): SpannableString {
        return getSpannableSum(sum, getSymbol(code))
    }

    fun getFullSumWithSymbolByCode(code: String, sum: Double): String {
        return getFormatBase(sum, getSymbol(code))
    }

    /**
     * The two fraction digits and the following space sit just before the symbol, so the 0.8 span
     * covers them. For example, in "1 234,50 $" it covers "50 ". When spanColor is set, a second
     * span colours the whole string.
     */
    fun getOperationSpannableSumAndCurrency(
        symbol: String,
        sum: Double,
        spanColor: Int? = null,
    ): SpannableString {
        val formatted = getSumFormat(symbol, sum)
        return SpannableString(formatted).apply {
            setSpan(
                RelativeSizeSpan(
                    0.8f
                ), formatted.length - symbol.length - 3, formatted.length - symbol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanColor?.let {
                setSpan(
                    ForegroundColorSpan(it),
                    0, formatted.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
    }

    /**
     * The replacement order matters: commas become spaces before dots become commas, otherwise
     * every separator would end up a space. A negative value changes from "-1,234.50" to "- 1
     * 234,50".
     */
    fun getSumFormat(symbol: String, sum: Double): String {
        val formatted = formatter.format(sum)
            .replace(",", " ")
            .replace(".", ",")
            .replace("-", "- ")
        return "$formatted $symbol"
    }

    fun getSumFormat(sum: Double): String {
        return formatter.format(sum)
            .replace(",", " ")
            .replace(".", ",")
            .replace("-", "- ")
    }

    /**
     * Unlike getSumFormat, this does not insert a space after the minus sign, so -5.0 gives
     * "-5,00" followed by the currency.
     */
    fun getFormatBase(value: Double, currency: String): String {
        val formatted = formatter.format(value)
            .replace(",", " ")
            .replace(".", ",")
        return "$formatted $currency"
    }

    fun getFormatBase(value: BigDecimal, currency: String): String {
        val formatted = formatter.format(value)
            .replace(",", " ")
            .replace(".", ",")
        return "$formatted $currency"
    }

    /**
     * Keyed by mnemonic, not numeric code. Only RUB, USD, EUR and CNY have a flag, and every other
     * input yields a single space.
     */
    fun getCodeEmoji(code: String): String {
        return codeEmojiList[code] ?: " "
    }

    /**
     * The list is rebuilt on each access and holds both RUR and RUB, so either numeric code counts
     * as a default.
     */
    private val codeDefault: List<String>
        get() = listOf(
            AMD,
            KZT,
            RUR,
            RUB,
            USD,
            EUR,
            UAH,
            CHF,
            CZK,
            BYN,
            JPY,
            CNY,
            GBP,
        )

    private val codeEmojiList: Map<String, String>
        get() = mapOf(
            Pair(RUB_MNEM, "🇷🇺"),
            Pair(USD_MNEM, "🇺🇸"),
            Pair(EUR_MNEM, "🇪🇺"),
            Pair(CNY_MNEM, "🇨🇳"),
        )

    /**
     * ISO 4217 numeric codes stored as three-character strings, so leading zeros such as AMD's
     * "051" survive and match CurrencyData.code.
     */
    const val AMD = "051"
    const val KZT = "398"
    const val CHF = "756"
    const val BYN = "933"
    const val CZK = "203"
    const val RUR = "810"
    const val RUB = "643"
    const val CNY = "156"
    const val GBP = "826"
    const val USD = "840"
    const val EUR = "978"
    const val JPY = "392"
    const val UAH = "980"

    /**
     * Alphabetic mnemonics compared with CurrencyData.codeText and used as keys of codeEmojiList.
     */
    const val RUR_MNEM = "RUR"
    const val RUB_MNEM = "RUB"
    const val CNY_MNEM = "CNY"
    const val USD_MNEM = "USD"
    const val EUR_MNEM = "EUR"
}
