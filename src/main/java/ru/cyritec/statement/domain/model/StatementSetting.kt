/*
 * One statement setting whose format and period are already resolved from ids; email holds the
 * filter's channel value.
 */
package ru.cyritec.statement.domain.model

import ru.cyritec.data_statement.entities.Format
import ru.cyritec.data_statement.entities.Period

data class StatementSetting(
    val format: Format,
    val includeDocuments: Boolean,
    val period: Period,
    val sendToClientTime: String,
    val email: String,
)
