/*
 * Periodic statement result for one user, company and service. It holds a nullable document, an
 * error code and an optional error message.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class PeriodicStatement(
    val userId: Int,
    val companyId: Int,
    val serviceId: Int,
    val serviceState: ServiceState,
    val document: PeriodicalStatementDocument?,
    val errorCode: Int,
    val errorMessage: String?
)
