package ru.cyritec.mobile.kit.utils

import android.text.Editable
import android.text.TextWatcher

open class TextChanger : TextWatcher {

    private var oldValue: String? = null

    override fun afterTextChanged(p0: Editable?) = Unit

    /**
     * Keeps the text as it was before each edit. A null sequence stores null.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        p0?.toString().let { oldValue = it }
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
}
