/*
 * Carries the single request id that a statement request gets back.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class StatementIdResponse(
    val requestId: Long,
)
