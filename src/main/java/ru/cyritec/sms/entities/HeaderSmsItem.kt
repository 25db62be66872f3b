/*
 * Account header row whose checked flag can change; Keep stops code shrinking from removing or
 * renaming it.
 */
package ru.cyritec.sms.entities

import androidx.annotation.Keep

@Keep
data class HeaderSmsItem(
    val account: String,
    var checked: Boolean = false,
    val actions: Int = 0
)
