/*
 * Pairs an Int title with any value and an optional Int header.
 */
package ru.cyritec.base_interfaces.info

import androidx.annotation.Keep

@Keep
data class Info(
    val title: Int,
    val value: Any,
    val header: Int? = null
)
