/*
 * Domain recipient, built from both stored records and network routes.
 */
package ru.cyritec.letters.data.entities

import androidx.annotation.Keep

@Keep
data class Recipient(
    val id: Int,
    val name: String,
    val fileExtensions: String,
    val totalSize: Int,
)
