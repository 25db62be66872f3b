/*
 * Declares suspending operations on a company's periodic statement: read it, create one, edit or
 * disconnect one by statement id, and load the directory of format periods. Create, edit and
 * disconnect each return a PeriodicResponse.
 */
package ru.cyritec.data_statement.repos

import ru.cyritec.data_statement.entities.DisconnectStatement
import ru.cyritec.data_statement.entities.FormatPeriodDirectory
import ru.cyritec.data_statement.entities.PeriodicDocumentRequest
import ru.cyritec.data_statement.entities.PeriodicResponse
import ru.cyritec.data_statement.entities.PeriodicStatement

interface PeriodicalStatementRepo {
    suspend fun getPeriodicalStatement(companyId: String): PeriodicStatement

    suspend fun editPeriodicalStatement(
        companyId: String,
        statementId: Int,
        newDocument: PeriodicDocumentRequest
    ): PeriodicResponse

    /**
     * Disconnect sends its own DisconnectStatement body with the statement id, while edit sends a
     * whole new document.
     */
    suspend fun disconnectPeriodicalStatement(
        companyId: String,
        statementId: Int,
        body: DisconnectStatement
    ): PeriodicResponse

    suspend fun createPeriodicalStatement(
        companyId: String,
        newDocument: PeriodicDocumentRequest
    ): PeriodicResponse

    suspend fun getFormatPeriodDirectory(): FormatPeriodDirectory
}
