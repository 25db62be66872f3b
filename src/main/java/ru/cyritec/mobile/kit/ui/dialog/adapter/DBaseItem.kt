/*
 * Wraps any payload with a DType tag, but nothing checks that the payload's class matches the tag.
 */
package ru.cyritec.mobile.kit.ui.dialog.adapter

import androidx.annotation.Keep

@Keep
data class DBaseItem(
    val type: DType,
    val value: Any,
)
