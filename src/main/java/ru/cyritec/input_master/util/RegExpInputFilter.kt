/*
 * An InputFilter that accepts an edit only if the resulting text fully matches the pattern or
 * could still grow into a match. Returning null keeps the edit, and returning "" rejects it.
 */
package ru.cyritec.input_master.util

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

class RegExpInputFilter(pattern: String) : InputFilter {
    var pattern: Pattern

    init {
        this.pattern = Pattern.compile(pattern)
    }

    override fun filter(
        source: CharSequence?, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val stringResult = dest.toString()
        val leftKeptPart = stringResult.substring(0, dstart)
        val rightKeptPart = stringResult.substring(dend, dest.length)
        // This is the text as it would read after replacing dest from dstart to dend with source.
        val otherMatched = leftKeptPart + source + rightKeptPart
        val matcher = pattern.matcher(otherMatched)
        // hitEnd allows partial input. For the pattern \d{3}, "12" is accepted, but "12a" is
        // rejected. Empty text is always accepted, so clearing the field works.
        return if (otherMatched.isEmpty() || matcher.matches() || matcher.hitEnd()) null else ""
    }
}
