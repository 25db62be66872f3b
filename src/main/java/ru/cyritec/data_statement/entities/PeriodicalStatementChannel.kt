/*
 * Pairs a string id with a string value for a statement channel.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class PeriodicalStatementChannel(
    val id: String,
    val value: String
)
