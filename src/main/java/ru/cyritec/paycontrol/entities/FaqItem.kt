/*
 * Holds one question and answer, with an FAQ title and link that may be null.
 */
package ru.cyritec.paycontrol.entities

import androidx.annotation.Keep

@Keep
data class FaqItem(
    val titleFaq: String?,
    val uuid: Int,
    val question: String,
    val answer: String,
    val link: String?
)
