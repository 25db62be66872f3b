/*
 * Document status as a non-null numeric ID and a name.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class PeriodicalStatementDocumentStatus(
    val id: Int,
    val name: String
)
