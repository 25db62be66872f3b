/*
 * A non-null title and subtitle that make up a statement's sharing text.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class StatementSharingText(
    val title: String,
    val subtitle: String
)
