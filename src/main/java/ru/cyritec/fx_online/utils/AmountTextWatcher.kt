/*
 * Keeps an AmountInputEditText showing a space-grouped amount followed by a space and the currency
 * symbol while the user types, pastes or deletes. beforeTextChanged counts the existing spaces and
 * classifies the coming edit as a delete or a paste. onTextChanged then detaches the watcher,
 * checks the separator or fraction digits, and either strips the typed character or reformats
 * through AmountUtils.format. Every rewrite goes through setText, which reports the parsed amount
 * and reattaches the watcher, so each onTextChanged path ends in setText to keep listening.
 */
package ru.cyritec.fx_online.utils

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import ru.cyritec.fx_online.presentation.view.AmountInputEditText
import java.math.BigDecimal
import java.util.regex.Pattern

@SuppressLint("SetTextI18n")
class AmountTextWatcher(
    private val et: AmountInputEditText,
    private val decimalPlaces: Int,
    private val callback: Callback? = null
) : TextWatcher {
    private var isPasteAction: Boolean = false
    private var isDeleteAction: Boolean = false
    /**
     * Grouping spaces before the edit, i.e. all spaces minus the one before the symbol.
     */
    private var spaceCount: Int = 0
    private var fillDecimal: Boolean = false
    private var locked: Boolean = false

    /**
     * Four grouping spaces allow five groups of three, so at most 15 integer digits.
     */
    private var maxNumberSpaces = 4 //Xxx Xxx Xxx Xxx,xx

    /**
     * formatText strips " symbol" first and then any bare symbol before parsing.
     */
    var symbol = DEFAULT_SYMBOL

    companion object {
        const val DEFAULT_SYMBOL = "?"
    }

    /**
     * Commas become dots, and whitespace and every other non-digit, non-dot character is dropped,
     * so "1 234,5 ?" reports 1234.5. Text with two dots or no digits fails to parse and is
     * reported as zero.
     */
    fun callOnAmount(text: String = et.text.toString()) {
        if (callback != null) {
            callback.onAmount(
                try {
                    BigDecimal(
                        text
                            .replace(",", ".")
                            .replace(Regex("\\s"), "")
                            .replace(Regex("[^\\d.]"), "")
                    )
                } catch (e: Exception) {
                    BigDecimal.ZERO
                }
            )
        }
    }

    private fun formatText(text: CharSequence?, start: Int) {
        val cleanWithoutCurrency = text.toString()
            .replace(" $symbol", "").replace(symbol, "")
        val clean = Pattern.compile("\\s").matcher(cleanWithoutCurrency).replaceAll("")
        // Only the symbol was left, so the field falls back to a space and the symbol.
        if (clean.isEmpty()) {
            setText(" $symbol")
            return
        }

        //формат с пробелами
        val bd = getBigDecimal(clean)

        val textFormatted = AmountUtils.format(bd, symbol, decimalPlaces, fillDecimal)

        var spaces = 0
        for (element in textFormatted) {
            if (element == ' ') spaces++
        }

        //обрабатываем только рост числа
        val final = spaces - 1
        // Drops the character at start when the reformat would need more grouping spaces than
        // allowed; a paste keeps dropping characters at start until the number fits.
        if (final > maxNumberSpaces) {
            if (isPasteAction) {
                formatText(text.toString().replaceRange(start, start + 1, ""), start)
                return
            }
            setText(text.toString().replaceRange(start, start + 1, ""))
            // With no regrouping, the cursor moves back to just before the dropped character.
            et.lastSelection = start - 1
            return
        }

        setText(textFormatted)
        et.lastSelection = start
        // final - spaceCount is how many grouping spaces the edit added, e.g. typing a fourth
        // digit into "123 ?" gives "1 234 ?": 1 - 0 = 1.
        et.updateSelection(isDeleteAction, final - spaceCount)
    }

    private fun getBigDecimal(text: String): BigDecimal = AmountUtils.formatToBigDecimal(text)

    private fun getDouble(text: String): Double = AmountUtils.formatToDouble(text)

    /**
     * Callers detach first, so this setText does not re-enter onTextChanged; the watcher is
     * reattached afterwards.
     */
    private fun setText(text: String) {
        et.setText(text)
        callOnAmount()
        et.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        fillDecimal = false
        var spaces = 0
        for (element in s.toString()) {
            if (element == ' ') spaces++
        }
        spaceCount = spaces - 1

        //сравниваем символы до и после, чтобы понимать что это за действие - передвижение курсора/удаление/вставка
        isDeleteAction = false
        isPasteAction = false
        // Fewer characters replacing more is a deletion; inserting more than one character at
        // once, e.g. 0 replaced by 5, counts as a paste.
        if (after < count) {
            isDeleteAction = true
        }
        if (after - count > 1) {
            isPasteAction = true
        }
    }

    fun lock() {
        // Marks the watcher as detached, so unlock knows to reattach it.
        locked = true
        et.removeTextChangedListener(this)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        et.removeTextChangedListener(this)
        if (text == null || text.isEmpty()) {
            setText(" $symbol")
            return
        }

        if (isPasteAction) {
            formatText(text, start)
            return
        }

        // count == 0 means a pure deletion with no inserted character to inspect, so the else
        // branch handles it.
        when (if (count == 0) null else text[start]) {
            '.', ',' -> {
                // The length is symbol + 2 when the text is only the separator, a space and the
                // symbol, e.g. ", ?", so the leading separator is dropped.
                if (text.length == symbol.length + 2) {
                    setText(text.toString().replaceRange(start, start + 1, ""))
                    et.setSelection(et.text.toString().length)
                    return
                }
                var count = 0
                for (i in 0 until text.length) {
                    if (text[i] == '.' || text[i] == ',') {
                        count += 1
                    }
                }
                // A second separator is removed.
                if (count > 1) {
                    setText(text.toString().replaceRange(start, start + 1, ""))
                    et.setSelection(et.text.toString().length)
                    return
                }
                // This is the position just before " symbol". For "12, ?" it is 5 - 1 - 2 = 2, the
                // comma, so a separator is accepted only at the end of the number and is
                // normalised to a comma.
                val index = text.length - 1 - (symbol.length + 1)
                if (start == index) {
                    setText(text.toString().replace('.', ','))
                    et.setSelection(start + 1)
                } else {
                    setText(text.toString().replaceRange(start, start + 1, ""))
                    et.setSelection(et.text.toString().length)
                }
            }

            else -> {
                if (text.contains(",") || text.contains(".")) {
                    var rightSide = ""
                    try {
                        rightSide =
                            text.toString().replace(".", ",").replace(" $symbol", "").trim()
                                .split(",")[1]
                    } catch (err: Exception) {
                    }
                    // A fraction longer than decimalPlaces loses the typed character, e.g. "1,234
                    // ?" with 2 places.
                    if (rightSide.length > decimalPlaces) {
                        setText(text.toString().replaceRange(start, start + 1, ""))
                        et.setSelection(et.text.toString().length)
                        return
                    } else {
                        // A fraction starting with 0 is kept as typed, because reformatting would
                        // turn "1,0" into "1".
                        if (rightSide.startsWith('0')) {
                            setText(text.toString())
                            et.lastSelection = start
                            // The text is not regrouped, so the space delta is 0.
                            et.updateSelection(isDeleteAction, 0)
                            return
                        }
                    }
                }
                formatText(text, start)
            }
        }
    }

    fun unlock() {
        // Reattaches only after lock, so the watcher is not added twice.
        if (!locked) return
        et.addTextChangedListener(this)
        locked = false
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * Both callbacks have empty defaults, so implementors override only what they need.
     */
    interface Callback {
        fun onAmount(amount: BigDecimal) {}

        fun onErrorCleared() {}
    }
}
