/*
 * Carries a numeric status, an optional description and an optional statement report string.
 */
package ru.cyritec.print_form.entities

import androidx.annotation.Keep

@Keep
data class StatementResponse(
    val status: Int,
    val description: String?,
    val statementReportBase64: String?
)
