/*
 * Converts amounts to display strings that use space grouping and a comma decimal separator, and
 * parses such strings back. format builds text like "1 234,57 ?" from a BigDecimal, and
 * formatAmount always pads it to two fraction digits. The parsers normalise commas to dots, strip
 * everything except digits and dots, and return zero when the rest will not parse.
 */
package ru.cyritec.fx_online.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

object AmountUtils {

    fun format(
        amount: BigDecimal,
        symbol: String,
        decimalPlaces: Int = 2,
        fillDecimal: Boolean = false
    ): String {
        // Setting the separators explicitly keeps the grouping independent of the locale. With
        // HALF_UP and 2 places, 1234.567 becomes "1 234.57" and then "1 234,57 ?".
        val otherSymbols = DecimalFormatSymbols(Locale.getDefault())
        otherSymbols.decimalSeparator = '.'
        otherSymbols.groupingSeparator = ' '
        val decimalFormat = DecimalFormat("#,###.##", otherSymbols)
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        decimalFormat.minimumFractionDigits = if (fillDecimal) 2 else 0
        decimalFormat.maximumFractionDigits = decimalPlaces
        return "${decimalFormat.format(amount).replace(",", " ").replace(".", ",")} $symbol"
    }

    fun formatAmount(
        amount: BigDecimal,
        symbol: String,
        decimalPlaces: Int = 2
    ): String = format(amount, symbol, decimalPlaces, fillDecimal = true)

    fun formatRateAmount(amount: Double, decimalPlaces: Int): String {
        // This uses the default locale's symbols, and minimum equals maximum, so 1.5 with 4 places
        // gives "1,5000".
        val format: NumberFormat = DecimalFormat("#.##")
        format.roundingMode = RoundingMode.HALF_UP
        format.minimumFractionDigits = decimalPlaces
        format.maximumFractionDigits = decimalPlaces
        return format.format(amount).replace(".", ",")
    }

    fun formatToBigDecimal(amount: String): BigDecimal {
        return try {
            BigDecimal(
                amount
                    .replace(",", ".")
                    .replace(Regex("\\s"), "")
                    .replace(Regex("[^\\d.]"), "")
            )
        } catch (e: Exception) {
            BigDecimal.ZERO
        }
    }

    fun formatToDouble(amount: String): Double {
        // Parses like formatToBigDecimal, giving 0.0 for "" or "1.2.3".
        return try {
            amount.replace(",", ".")
                .replace(Regex("\\s"), "")
                .replace(Regex("[^\\d.]"), "")
                .toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    /**
     * This is true only for positive amounts; unparsable text counts as zero.
     */
    fun isAmountPresent(amountString: String): Boolean = formatToBigDecimal(amountString) > BigDecimal.ZERO
}
