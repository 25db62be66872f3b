/*
 * Holds a user row: a required string resource title, an optional subtitle, an optional value and
 * a last-row flag.
 */
package ru.cyritec.mobile.kit.ui.dialog.adapter

import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class DUser(
    @StringRes
    val title: Int,
    val subTitle: String?,
    val value: String?,
    val isLast: Boolean = false
) {
    /**
     * The title prints as its resource id number, and null subTitle or value print as "null".
     */
    override fun toString() = StringBuilder()
        .append("DUser(")
        .append("title=").append(title).append(", ")
        .append("subTitle=").append(subTitle).append(", ")
        .append("value=").append(value).append(", ")
        .append("isLast=").append(isLast)
        .append(')')
        .toString()
}
