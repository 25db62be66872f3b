/*
 * Holds a status code, an optional description and the report as a nullable Base64 string.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class StatementResponse(
    val status: Int,
    val description: String?,
    val statementReportBase64: String?
)
