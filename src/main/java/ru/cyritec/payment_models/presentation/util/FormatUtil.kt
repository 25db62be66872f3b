/*
 * Rewrites the double quotes in declarant text as guillemets and builds the "current/max" letter
 * counter hint. Curly quotes are mapped straight to « and ». Each remaining straight quote is then
 * resolved one at a time by counting the guillemets already in the text.
 */
package ru.cyritec.payment_models.presentation.util

object FormatUtil {

    private const val DECLARANT_INCORRECT_START = "“"
    private const val DECLARANT_INCORRECT_END = "”"
    private const val DECLARANT_CORRECT_START = "«"
    private const val DECLARANT_CORRECT_END = "»"
    private const val DECLARANT_INCORRECT_SYMBOL = "\""

    /**
     * Correct declarant symbols "..." -> «...»
     */
    fun String.formatDeclarantText(): String {
        var text = replace(DECLARANT_INCORRECT_START, DECLARANT_CORRECT_START)
            .replace(DECLARANT_INCORRECT_END, DECLARANT_CORRECT_END)
        // Each pass replaces exactly one straight quote, so the loop ends. Its cost grows with the
        // number of quotes times the text length.
        while (text.contains(DECLARANT_INCORRECT_SYMBOL)) {
            // Counts every « in the whole text, including ones added in earlier passes, not just
            // those before the quote.
            val start = text.foldIndexed(0) { _, acc, char ->
                if (char.toString() == DECLARANT_CORRECT_START) {
                    acc.inc()
                } else {
                    acc
                }
            }
            val end = text.foldIndexed(0) { _, acc, char ->
                if (char.toString() == DECLARANT_CORRECT_END) {
                    acc.inc()
                } else {
                    acc
                }
            }

            // Each plain quote opens or closes depending on the balance of guillemets so far
            text = text.replaceFirst(
                DECLARANT_INCORRECT_SYMBOL,
                if (start == end) {
                    // For example, a"b"c: the counts start at 0 and 0, so the first quote becomes
                    // «. The counts are then 1 and 0, so the second becomes », giving a«b»c.
                    DECLARANT_CORRECT_START
                } else {
                    DECLARANT_CORRECT_END
                }
            )
        }
        return text
    }

    /**
     * For example, 12 and 210 produce "12/210".
     */
    fun formatLettersCountHint(currentSize: Int, maxSize: Int): String =
        "$currentSize/$maxSize"

}
