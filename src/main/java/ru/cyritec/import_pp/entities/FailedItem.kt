/*
 * Holds one rejected item: its number, an optional date string, a description and its error
 * messages.
 */
package ru.cyritec.import_pp.entities

import androidx.annotation.Keep

@Keep
data class FailedItem(
    val id: Int,
    val documentNumber: Int,
    val documentDate: String?,
    val description: String,
    val errorMessages: List<String>
)
