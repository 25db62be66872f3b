/*
 * A TextInputEditText that, unless blockHideKeyboardAction is passed as false, consumes every
 * pre-IME key event before the input method sees it. Every constructor installs an editor action
 * listener that consumes all actions except IME_ACTION_NEXT, so only Next reaches the default
 * handling.
 */
package ru.cyritec.mobile.kit.ui.edit

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import com.google.android.material.textfield.TextInputEditText

class EdtPreIme : TextInputEditText {

    private var blockHideKeyboardAction = true

    constructor(context: Context) : super(context) {
        setOnEditorActionListener { _, actionId, _ -> actionId != EditorInfo.IME_ACTION_NEXT }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true swallows the key event. Only the two-argument constructor can switch this
        // off.
        if (blockHideKeyboardAction) {
            return true
        }
        return super.onKeyPreIme(keyCode, event)
    }

    constructor(context: Context, blockHideKeyboardAction: Boolean) : super(context) {
        setOnEditorActionListener { _, actionId, _ -> actionId != EditorInfo.IME_ACTION_NEXT }
        this.blockHideKeyboardAction = blockHideKeyboardAction
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setOnEditorActionListener { _, actionId, _ -> actionId != EditorInfo.IME_ACTION_NEXT }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setOnEditorActionListener { _, actionId, _ -> actionId != EditorInfo.IME_ACTION_NEXT }
    }
}
