/*
 * Holds one titled text entry with a link that may be null.
 */
package ru.cyritec.paycontrol.entities

import androidx.annotation.Keep

@Keep
data class Content(
    val uuid: Int,
    val title: String,
    val content: String,
    val link: String?
)
