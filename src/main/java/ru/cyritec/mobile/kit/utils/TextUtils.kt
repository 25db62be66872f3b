/*
 * Helpers that style TextView and String content with spans: clickable, image, link, color and
 * bold or italic spans placed at the first match of a substring, and a debounced text-change
 * watcher. Each span helper finds its target with indexOf, so a missing substring gives -1 and
 * setSpan throws; that IndexOutOfBoundsException is logged and the text comes back unstyled rather
 * than failing. The Russian plural helpers pick a word form from the last two digits of a count.
 * getString resolves a string resource by name at runtime.
 */
package ru.cyritec.mobile.kit.utils

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Log
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import ru.cyritec.mobile.kit.ui.listeners.DebouncedClickableSpan
import ru.cyritec.uikit.R

object TextUtils {
    private const val TAG = "TAG:TextUtils"

    /**
     * Each pair marks only the first occurrence of its substring; the lambda runs when that span
     * is tapped.
     */
    fun TextView.applyClickableSpan(
        spanColorResId: Int,
        substrings: Array<Pair<String, () -> Unit>>,
        isUnderline: Boolean = true
    ) {
        for (subs in substrings) {
            val onClickSpan: () -> Unit = { subs.second() }
            val onClickSpanListener = object : DebouncedClickableSpan(onClickSpan) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = isUnderline
                    // The color is resolved from the resource on every draw, so the span follows
                    // the current context's theme values.
                    ds.color = ContextCompat.getColor(context, spanColorResId)
                }
            }
            // Built from the current text, which after the first pass already holds earlier spans,
            // so each pass adds to them instead of replacing them.
            val ss = SpannableStringBuilder(this.text)
            try {
                ss.setSpan(
                    onClickSpanListener,
                    this.text.indexOf(subs.first),
                    this.text.indexOf(subs.first) + subs.first.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
                // A missing substring gives indexOf -1, so setSpan throws here; the text is still
                // reassigned below, unchanged apart from earlier spans.
                if (e is IndexOutOfBoundsException) {
                    Log.d(TAG, "Substring «${subs.first}» is not part of the TextView.text «${this.text}»")
                } else {
                    e.printStackTrace()
                }
            }
            this.text = ss
            this.movementMethod = LinkMovementMethod.getInstance()
            // Clears the default highlight that LinkMovementMethod draws behind a pressed span.
            this.highlightColor = android.graphics.Color.TRANSPARENT
        }
    }

    /**
     * Applies an image to the TextView.
     *
     * @param text - the text to display along with the image.
     * @param iconResId - the resource ID of the image to display.
     * @param iconSize - optional icon size in pixels.
     */
    fun TextView.applyImageSpan(
        text: String,
        iconResId: Int,
        iconSize: Int? = null
    ) {
        // Two spaces then a placeholder character that the ImageSpan replaces; for "Hi" the text
        // is "Hi  *" (length 5) and the image covers index 4 to 5.
        val txt = "$text  *"
        val ss = SpannableString(txt)
        ContextCompat.getDrawable(context, iconResId)?.apply {
            // Without iconSize the icon is drawn as a 54 by 54 pixel square; if the drawable is
            // not found, the asterisk stays visible.
            setBounds(0, 0, iconSize ?: 54, iconSize ?: 54)
            ss.setSpan(ImageSpan(this, ImageSpan.ALIGN_BOTTOM), txt.length - 1, txt.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        this.text = ss
    }

    fun TextView.applyLinkifyHtmlText(
        htmlText: String,
        @ColorRes
        linkColor: Int = R.color.red_operation
        ): Spannable {
        val sequence: Spanned = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val urls: Array<URLSpan> = sequence.getSpans(0, sequence.length, URLSpan::class.java)
        val strBuilder = SpannableString(sequence)
        // Linkify removes existing URLSpans before adding its own, so the loop below puts the HTML
        // anchor spans back at their original offsets.
        Linkify.addLinks(strBuilder, Linkify.WEB_URLS)
        for (urlSpan in urls) {
            val start = sequence.getSpanStart(urlSpan)
            val end = sequence.getSpanEnd(urlSpan)
            strBuilder.setSpan(urlSpan, start, end, 0)
        }
        this.setLinkTextColor(ContextCompat.getColor(context, linkColor))
        this.text = strBuilder
        this.movementMethod = LinkMovementMethod.getInstance()
        return strBuilder
    }

    fun TextView.debounceTextChanges(
        debounceInterval: Long = 1000,
        callback: (currentText: String) -> Unit
    ): TextWatcher {
        val watcher = object : TextWatcher {
            var timer: CountDownTimer? = null

            override fun afterTextChanged(editable: Editable?) {
                timer?.cancel()
                // Any pending timer is cancelled first, so the callback fires only once the text
                // has gone unchanged for debounceInterval ms; a tick interval equal to the total
                // leaves onTick unused.
                timer = object : CountDownTimer(debounceInterval, debounceInterval) {
                    override fun onTick(millisUntilFinished: Long) = Unit
                    override fun onFinish() {
                        // The Editable is read when the timer finishes, so the callback gets the
                        // text as it is then; a null Editable yields the string "null".
                        callback(editable.toString())
                    }

                }.start()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        }
        // The watcher is returned so the caller can remove it later with
        // removeTextChangedListener.
        this.addTextChangedListener(watcher)
        return watcher
    }

    /**
     * Get days multiplicity name by number.
     *
     * @param count number, which count should be processed
     * @return Russian word form for the number of days
     */
    fun getDaysMultiplicityString(count: Int): String {
        var number = count
        number %= 100 // get last two digits of number
        // Numbers ending in 10 to 19 always take the genitive plural: 11, 112 and 113 give "дней",
        // while 21 gives "день" and 23 gives "дня". Negative counts keep a negative remainder and
        // fall to "дней".
        if (number / 10 == 1) return "дней"
        number %= 10 // get last digit of number

        return when (number) {
            1 -> "день"
            2, 3, 4 -> "дня"
            else -> "дней"
        }
    }

    /**
     * Get documents multiplicity name by number.
     *
     * @param count number, which count should be processed
     * @return Russian word form for the number of documents
     */
    fun getDocsMultiplicityString(count: Int): String {
        var number = count

        number %= 100 // get last two digits of number
        // Same rule as for days: 12 gives "документов", 22 gives "документа", 101 gives
        // "документ".
        if (number / 10 == 1) return "документов"
        number %= 10 // get last digit of number

        return when (number) {
            1 -> "документ"
            2, 3, 4 -> "документа"
            else -> "документов"
        }
    }

    fun getString(context: Context, stringId: String, defaultId: Int? = null): String {
        return try {
            // getIdentifier returns 0 when no string has this name, and getString(0) then throws,
            // which lands in the catch below.
            val resId = context.resources.getIdentifier(stringId, "string", context.packageName)
            context.getString(resId)
        } catch (e: Exception) {
            // Falls back to the default resource if one was given, otherwise to an empty string.
            if (defaultId != null) context.getString(defaultId) else ""
        }
    }

    fun String.toSpannable(substring: String, spanColor: Int): Spannable {
        val ss = SpannableStringBuilder(this)
        try {
            // The match is case-sensitive and only its first occurrence is colored.
            ss.setSpan(
                ForegroundColorSpan(spanColor),
                this.indexOf(substring),
                this.indexOf(substring) + substring.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            if (e is IndexOutOfBoundsException) {
                Log.d(TAG, "Substring «$substring» is not part of the text: «$this»")
            } else {
                e.printStackTrace()
            }
        }
        return ss
    }

    fun String.toSpannable(substring: String, style: StyleSpan): Spannable {
        val ss = SpannableStringBuilder(this)
        try {
            // The search ignores case by lowercasing both strings, and the span length comes from
            // the substring as passed.
            val startIndex = this.lowercase().indexOf(substring.lowercase())
            ss.setSpan(
                style,
                startIndex,
                startIndex + substring.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            if (e is IndexOutOfBoundsException) {
                Log.d(TAG, "Substring «$substring» is not part of the text: «$this»")
            } else {
                e.printStackTrace()
            }
        }
        return ss
    }

    fun String.toSpannable(substrings: List<String>, spanColor: Int): Spannable {
        val ss = SpannableStringBuilder(this)
        // Each substring gets its own ForegroundColorSpan at its first occurrence; one that is
        // missing is logged and skipped without affecting the others.
        for (substring in substrings) {
            try {
                ss.setSpan(
                    ForegroundColorSpan(spanColor),
                    this.indexOf(substring),
                    this.indexOf(substring) + substring.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
                if (e is IndexOutOfBoundsException) {
                    Log.d(TAG, "Substring «$substring» is not part of the text: «$this»")
                } else {
                    e.printStackTrace()
                }
            }
        }
        return ss
    }
}
