/*
 * Converts a string to Latin characters, then replaces spaces with underscores and strips
 * backticks, apostrophes, tildes and both kinds of slash.
 */
package ru.cyritec.base.util

import android.icu.text.Transliterator
import android.os.Build
import ru.cyritec.base.data.dictionary.TransliterationDictionary
import java.util.regex.Matcher
import java.util.regex.Pattern

fun String.toLatin(): String {
    // API 29 and above use ICU transliteration, while older versions map each character through
    // TransliterationDictionary.
    val result: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val transliterator = Transliterator.getInstance(
            "Any-Latin; Latin-Ascii"
        )
        transliterator.transliterate(this)
    } else {
        val result = StringBuilder()
        val items = TransliterationDictionary.getItems()
        for (i in 0 until this.count()) {
            val c = this[i]
            var appendValue: Any? = items[c.toString()]
            if (appendValue == null) {
                // A character missing from the dictionary is kept if it is a digit, an ASCII
                // letter, a space or one of the listed punctuation marks; anything else becomes
                // "x".
                val ptrn = "[0-9a-zA-Z!\\-.:;?@^_`{|}~ ]"
                val pattern = Pattern.compile(ptrn)
                val matcher: Matcher = pattern.matcher(c.toString())

                appendValue = if (matcher.matches()) {
                    c
                } else {
                    "x"
                }
            }

            result.append(appendValue)
        }
        result.toString()
    }
    return result
            .replace(" ", "_")
            .replace("`", "")
            .replace("'", "")
            .replace("~", "")
            .replace("/", "")
            .replace("\\", "")
}
