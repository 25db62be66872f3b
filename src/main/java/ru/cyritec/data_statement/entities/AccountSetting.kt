/*
 * Immutable setting for one periodic statement; @Keep protects it from code shrinking.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class AccountSetting(
    val periodId: Int,
    val formatId: Int,
    val includeDocuments: Boolean,
    val sendToClientTime: String,
    val channel: PeriodicalStatementChannel,
)
