/*
 * Keeps an EditText in the "+# (###) ###-##-##" phone shape. The init block replaces the field's
 * filters with a regex filter that allows only up to 18 of the characters the mask uses, plus "*".
 * onTextChanged resets empty or too-short text to "+7 (". When characters were added, it inserts
 * the mask's literal characters wherever the text differs from PATTERN, then moves the cursor to
 * the end.
 */
package ru.cyritec.mobile.kit.ui.edit

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText
import ru.cyritec.mobile.kit.utils.cursorToEnd
import java.util.regex.Pattern

class PhoneTextFormatter(private val editText: EditText) : TextWatcher {

    class PatternInputFilter(pattern: String) : InputFilter {
        var pattern: Pattern = Pattern.compile(pattern)

        override fun filter(
            source: CharSequence?, start: Int, end: Int, dest: Spanned,
            dstart: Int, dend: Int
        ): CharSequence? {
            val original = dest.toString()
            val first = original.substring(0, dstart)
            val last = original.substring(dend, dest.length)
            val input = first + source + last

            val matcher = pattern.matcher(input)
            // A null result keeps the typed source and "" rejects it. hitEnd also accepts input
            // that the matcher read to its end.
            return if (input.isEmpty() || matcher.matches() || matcher.hitEnd()) null else ""
        }
    }

    init {
        // This assignment replaces any filters the EditText already had.
        editText.filters = arrayOf<InputFilter>(
            PatternInputFilter(
                FILTER_PATTERN
            )
        )
    }

    /**
     * A '#' position accepts any character. The filter's 18-character cap keeps phone within
     * PATTERN's 18 characters.
     */
    private fun isValid(phone: String): Boolean {
        val length = phone.length
        for (i in 0 until length) {
            val c = PATTERN[i]
            if (c != '#' && c != phone[i]) {
                return false
            }
        }
        return true
    }

    companion object {
        const val PATTERN = "+# (###) ###-##-##"
        const val FILTER_PATTERN = "^[0-9*\\-(+ )]{0,18}$"
        const val EMPTY_TEXT = "+7 ("
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null || s.isEmpty()) {
            editText.setText(EMPTY_TEXT)
            editText.cursorToEnd()
            return
        }
        if (s == EMPTY_TEXT) {
            return
        }
        if (s.length < EMPTY_TEXT.length) {
            editText.setText(EMPTY_TEXT)
            editText.cursorToEnd()
            return
        }
        val builder = StringBuilder(s)
        if (count > 0) {
            if (!isValid(builder.toString())) {
                val length = builder.length
                // The length is fixed before the loop, so inserted characters push text past the
                // checked range. The setText call then re-enters this method to continue: "+7
                // (9123" becomes "+7 (912)3" and then "+7 (912) 3".
                for (i in 0 until length) {
                    val c = PATTERN[i]
                    if (c != '#' && c != builder[i]) {
                        builder.insert(i, c)
                    }
                }
                editText.setText(builder)
                editText.setSelection(editText.text.length)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
