/*
 * Holds a signature header row: a required drawable image, an optional drawable background and a
 * last-row flag.
 */
package ru.cyritec.mobile.kit.ui.dialog.adapter

import androidx.annotation.DrawableRes

data class DSignatureHeader(
    @DrawableRes
    val imageRes: Int,
    @DrawableRes
    val backgroundRes: Int? = null,
    val isLast: Boolean = false
) {
    /**
     * Both resource ids print as raw int values, and a missing background prints as null.
     */
    override fun toString() = StringBuilder()
        .append("DSignatureHeader(")
        .append("imageRes=").append(imageRes).append(", ")
        .append("backgroundRes=").append(backgroundRes).append(", ")
        .append("isLast=").append(isLast)
        .append(')')
        .toString()
}
