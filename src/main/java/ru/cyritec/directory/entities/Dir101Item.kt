/*
 * Pairs a directory code with its description for field-101 results.
 */
package ru.cyritec.directory.entities

import androidx.annotation.Keep

@Keep
data class Dir101Item(
    val code: String,
    val description: String
)
