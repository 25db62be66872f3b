/*
 * Holds a dialog header row: a title of any type, an optional value, an optional drawable
 * background and a last-row flag.
 */
package ru.cyritec.mobile.kit.ui.dialog.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class DHeader(
    val title: Any,
    val value: Any? = null,
    @DrawableRes
    val backgroundRes: Int? = null,
    val isLast: Boolean = false
) {
    /**
     * Builds the same text by hand, and null fields print as "null", e.g. DHeader(title=Sum,
     * value=null, backgroundRes=null, isLast=false).
     */
    override fun toString() = StringBuilder()
        .append("DHeader(")
        .append("title=").append(title).append(", ")
        .append("value=").append(value).append(", ")
        .append("backgroundRes=").append(backgroundRes).append(", ")
        .append("isLast=").append(isLast)
        .append(')')
        .toString()
}
