/*
 * Reformats an EditText amount as the user types, grouping the integer part with spaces and
 * keeping at most maxCountAfterPoint digits after a comma. beforeTextChanged saves the old text
 * and onTextChanged notes whether exactly one character was inserted or deleted, and where.
 * afterTextChanged filters and reformats the text, then uses that position and the change in
 * length to put the cursor back. The watcher detaches itself while it rewrites the Editable, so
 * its own edit does not call it again.
 */
package ru.cyritec.mobile.kit.ui.edit

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class CurrencyTextWatcher(
    private val ed: EditText,
    private val maxCountAfterPoint: Int = 2
) : TextWatcher {

    companion object {

        fun getStringWithSeparator(value: Long): String {
            // US grouping commas become spaces, so 1234567 formats as "1,234,567" and then "1 234
            // 567".
            return "${NumberFormat.getNumberInstance(Locale.US).let { nb -> (nb as DecimalFormat).format(value) }}"
                .replace(",", " ")
        }
    }

    private var lastText = ""
    private var bDel = false
    private var bInsert = false
    private var pos = 0

    /**
     * Example with maxCountAfterPoint 2: "1234.567" becomes amountStr "1234,567", idx 4, left
     * 1234, right "56", result "1 234,56". A trailing separator is kept, so "5." gives "5,". An
     * empty integer part such as ",5" or "" makes toLong throw, and the result stays "".
     */
    private fun getFormattedString(amount: String): String {
        var result = ""
        try {
            val amountStr = amount.replace(".", ",")
                .replace(" ", "")

            val idx = amountStr.indexOf(",")
            val left: Long
            var right = ""
            if (idx >= 0) {
                // Taking 15 digits keeps the value inside Long range before toLong.
                left = amountStr.substring(0, idx)
                    .take(15)
                    .toLong()
                if (idx + 1 <= amountStr.length) {
                    // Any further separators are dropped, so "1,2,3" gives right "23" and the
                    // result "1,23".
                    right = amountStr.substring(idx + 1).trim { it <= ' ' }
                        .replace(".", "")
                        .replace(",", "")
                        .replace(" ", "")
                        .take(maxCountAfterPoint)
                }
            } else {
                left = amountStr.take(15)
                    .toLong()
            }

            result = getStringWithSeparator(left)

            if (right.isNotEmpty()) {
                result += ',' + right
            } else if (idx >= 0) {
                result += ','
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    override fun afterTextChanged(s: Editable) {
        ed.removeTextChangedListener(this)
        val temp = StringBuilder()
        for (i in s.toString()
            .indices) {
            if ('0' <= s.toString()[i] && s.toString()[i] < ':' || s.toString()[i] == '.' || s.toString()[i] == ',') {
                temp.append(s.toString()[i])
            }
        }
        // If any character was filtered out, both flags are cleared, so the cursor is not
        // repositioned below.
        if (temp.toString() != s.toString()) {
            bInsert = false
            bDel = bInsert
        }
        var input = temp.toString()
        input = getFormattedString(input)
        s.clear()
        s.append(input)
        ed.addTextChangedListener(this)


        if (bDel) {
            // a single character was deleted
            // if a group separator disappeared as well, move the cursor one more step back
            if (lastText.length - 1 > input.length) {
                pos--
            }
            if (pos < 0) {
                pos = 0
            }
            ed.setSelection(pos)
        } else if (bInsert) {
            // a single character was inserted
            pos++
            if (lastText.length + 1 < input.length) {
                pos++
            }
            if (pos > input.length) {
                pos = input.length
            }
            ed.setSelection(pos)
        }

    }

    override fun beforeTextChanged(
        s: CharSequence, start: Int,
        count: Int, after: Int
    ) {
        // Snapshot used by afterTextChanged to see whether a group separator appeared or vanished.
        lastText = s.toString()
    }

    override fun onTextChanged(
        s: CharSequence, start: Int,
        before: Int, count: Int
    ) {


        // Only a one-character insert or delete sets a flag, so other edits leave the selection
        // alone in afterTextChanged.
        bDel = false
        bInsert = false

        if (before == 1 && count == 0) {

            // one character removed, nothing added

            bDel = true
            pos = start

        } else if (before == 0 && count == 1) {
            bInsert = true

            // nothing removed, one character added

            pos = start

        }
    }


}
