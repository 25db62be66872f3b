/*
 * Shared statement content as plain text, a title and HTML, all non-null.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class StatementSharingResponse(
    val text: String,
    val title: String,
    val html: String
)
