/*
 * Declares the suspend contract for periodical statements: reading the format-period directory,
 * fetching a company's periodical statements, and creating, editing or disconnecting one. All
 * three write operations return the same ApiPeriodicalResponse<PeriodicResponse> wrapper, so
 * callers can handle their results the same way.
 */
package ru.cyritec.data_statement.repos.datasource

import ru.cyritec.data_statement.entities.ApiFormatPeriodDirectoryResponse
import ru.cyritec.data_statement.entities.ApiPeriodicalResponse
import ru.cyritec.data_statement.entities.ApiPeriodicalStatementResponse
import ru.cyritec.data_statement.entities.DisconnectStatement
import ru.cyritec.data_statement.entities.FormatPeriodDirectory
import ru.cyritec.data_statement.entities.PeriodicDocumentRequest
import ru.cyritec.data_statement.entities.PeriodicResponse
import ru.cyritec.data_statement.entities.PeriodicStatement

interface PeriodicalStatementDataSource {
    suspend fun getFormatPeriodDirectory(): ApiFormatPeriodDirectoryResponse<FormatPeriodDirectory>

    suspend fun createPeriodicalStatement(
        companyId: String,
        newDocument: PeriodicDocumentRequest,
    ): ApiPeriodicalResponse<PeriodicResponse>

    /**
     * Edit and disconnect address an existing statement by its Int statementId within the company,
     * while create takes only the company and the new document.
     */
    suspend fun editPeriodicalStatement(
        companyId: String,
        statementId: Int,
        newDocument: PeriodicDocumentRequest,
    ): ApiPeriodicalResponse<PeriodicResponse>

    suspend fun disconnectPeriodicalStatement(
        companyId: String,
        statementId: Int,
        body: DisconnectStatement
    ): ApiPeriodicalResponse<PeriodicResponse>

    suspend fun getPeriodicalStatementRequest(companyId: String): ApiPeriodicalStatementResponse<PeriodicStatement>
}
