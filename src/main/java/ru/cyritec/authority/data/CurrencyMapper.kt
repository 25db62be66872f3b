/*
 * Converts CurrencyItem records into CurrencyData and attaches a display symbol worked out from
 * the letter code.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep

import ru.cyritec.base.data.database.currency.CurrencyData

import java.util.Currency

@Keep
object CurrencyMapper {

    /**
     * RUB, RUR and CNY get fixed symbols. Other codes use the JVM's default-locale symbol. A null
     * or empty code gives "", and so does any code that Currency.getInstance rejects.
     */
    private fun getCurrencySymbol(currency: String?): String {
        return try {
            when {
                currency.isNullOrEmpty() -> ""
                currency in listOf("RUB", "RUR") -> {
                    "₽"
                }
                currency == "CNY" -> {
                    "¥"
                }
                else -> Currency.getInstance(currency).symbol
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The symbol comes from STRCODE, not CODE.
     */
    fun toCurrencyData(item: CurrencyItem): CurrencyData {
        return CurrencyData(
            item.global_id,
            item.NAME,
            item.COUNTRY,
            item.CODE,
            item.STRCODE,
            getCurrencySymbol(item.STRCODE)
        )
    }
}
