/*
 * Pairs a directory code with its description for field-106 results.
 */
package ru.cyritec.directory.entities

import androidx.annotation.Keep

@Keep
data class Dir106Item(
    val code: String,
    val description: String
)
