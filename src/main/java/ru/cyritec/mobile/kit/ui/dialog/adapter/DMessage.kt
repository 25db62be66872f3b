/*
 * Holds a dialog message row as an optional string resource id plus a last-row flag.
 */
package ru.cyritec.mobile.kit.ui.dialog.adapter

import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class DMessage(
    @StringRes
    val text: Int?,
    val isLast: Boolean = false
) {
    /**
     * Prints the raw id, e.g. DMessage(text=null, isLast=true).
     */
    override fun toString() = StringBuilder()
        .append("DMessage(")
        .append("text=").append(text).append(", ")
        .append("isLast=").append(isLast)
        .append(')')
        .toString()
}
