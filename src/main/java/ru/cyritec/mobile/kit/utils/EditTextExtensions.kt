package ru.cyritec.mobile.kit.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes

fun EditText.cursorToEnd() {
    setSelection(text?.length ?: 0)
}

/**
 * Calls block with the new text after every change.
 */
infix fun EditText.onText(block: (String) -> Unit) {
    onTextWithEt { text, _ -> block(text) }
}

/**
 * Calls block with the new text and the edited field after every change.
 */
fun EditText.onTextWithEt(block: (String, EditText) -> Unit) {
    val editText = this
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) = block(s?.toString() ?: "", editText)
    })
}

/**
 * Calls block with the new text and whether the user made the change (the field has focus),
 * as opposed to text set from code.
 */
fun EditText.onTextWithChange(block: (String, Boolean) -> Unit) {
    onTextWithEt { text, editText -> block(text, editText.hasFocus()) }
}

/**
 * Shows the given icon at the end of the field while it is empty, and none once text is entered.
 */
fun TextView.afterTxt(@DrawableRes icon: Int, text: String) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (text.isEmpty()) icon else 0, 0)
}
