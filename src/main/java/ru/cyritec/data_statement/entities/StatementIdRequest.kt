/*
 * Parameters that ask for a statement of a given type and period, with an optional date range.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class StatementIdRequest(
    val statementType: Long?,
    val periodType: Long?,
    val dateFrom: Long? = null,
    val dateTo: Long? = null
)
