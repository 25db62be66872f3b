/*
 * A clickable text span that runs a callback set through setupClickListener, does nothing on tap
 * until one is set, and draws its text without an underline.
 */
package ru.cyritec.common_ui_operation_adapter.presentation.adapterNew

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class DateClickSpan : ClickableSpan() {

    private var clickListener: (() -> Unit)? = null

    override fun onClick(widget: View) {
        clickListener?.invoke()
    }

    fun setupClickListener(onClick: () -> Unit) {
        clickListener = onClick
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
