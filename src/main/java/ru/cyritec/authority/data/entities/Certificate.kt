package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

/**
 * Swapping the Cyrillic С for a Latin C yields a different property name.
 */
@Keep
data class Certificate(
    val certificateSsl: String,
    // The "С" in this name is the Cyrillic letter U+0421
    val signСertificate: String
)
