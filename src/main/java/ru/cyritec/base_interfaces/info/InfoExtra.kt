/*
 * Pairs an Int title with any value, with isIcon false unless set.
 */
package ru.cyritec.base_interfaces.info

import androidx.annotation.Keep

@Keep
data class InfoExtra(
    val title: Int,
    val value: Any,
    val isIcon: Boolean = false
)
