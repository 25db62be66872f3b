package ru.cyritec.mobile.kit.ui.dialog

import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.children

/**
 * A null receiver does nothing. Only an Int resource id, a String or a SpannableString shows the
 * view; null or any other type hides it.
 */
fun TextView?.setContent(value: Any? = null) {
    this?.apply {
        visibility = View.VISIBLE
        when (value) {
            is Int -> setText(value)
            is String -> setText(value)
            is SpannableString -> setText(value)
            else -> visibility = View.GONE
        }
    }
}

fun LinearLayout?.setListener(
    listener: View.OnClickListener? = null,
    @DrawableRes res: Int?
) {
    // Visibility follows the listener alone. The click listener and icon are set only when res is
    // non-null, and without res the row is drawn at half alpha.
    this?.visibility = if (listener != null) View.VISIBLE else View.GONE
    res?.let {
        this?.setOnClickListener(listener)
        // the icon goes onto the first child when it is a TextView
        (this?.children?.firstOrNull() as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
    }
    this?.alpha = if (res != null) 1F else .5F
}

fun TextView?.setListener(
    listener: View.OnClickListener? = null,
    @DrawableRes res: Int?
) {
    this?.visibility = if (listener != null) View.VISIBLE else View.GONE
    res?.let {
        this?.setOnClickListener(listener)
        // Here the icon goes on top, unlike the LinearLayout variant, which puts it on the left.
        this?.setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0)
    }
    this?.alpha = if (res != null) 1F else .5F
}
