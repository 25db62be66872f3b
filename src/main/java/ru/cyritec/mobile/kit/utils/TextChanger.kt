/*
 * Open TextWatcher whose after- and on-change callbacks do nothing; before each change it stores
 * the current text, or null for a null sequence, in a private field.
 */
package ru.cyritec.mobile.kit.utils

import android.text.Editable
import android.text.TextWatcher

open class TextChanger : TextWatcher {

    private var oldValue: String? = null

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        s?.toString().let { oldValue = it }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
