/*
 * Holds a dialog item row: an optional string resource title, an optional value of any type and a
 * last-row flag.
 */
package ru.cyritec.mobile.kit.ui.dialog.adapter

import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class DItem(
    @StringRes
    val title: Int?,
    val value: Any?,
    val isLast: Boolean = false
) {
    /**
     * The title prints as the raw resource id number, not as the text it points to.
     */
    override fun toString() = StringBuilder()
        .append("DItem(")
        .append("title=").append(title).append(", ")
        .append("value=").append(value).append(", ")
        .append("isLast=").append(isLast)
        .append(')')
        .toString()
}
