/*
 * Adapts a network data source to PeriodicalStatementRepo. Each method passes its arguments
 * straight to the matching data source call and unwraps the result into a plain value or a thrown
 * exception. An Error response becomes a generic Exception that carries only errorMessage, so
 * callers cannot tell these failures apart by exception type. An Exception response rethrows the
 * original throwable with its own stack trace. Each when is an expression without an else branch,
 * so it must cover every subtype of its response type.
 */
package ru.cyritec.data_statement.repos

import ru.cyritec.data_statement.entities.ApiFormatPeriodDirectoryResponse
import ru.cyritec.data_statement.entities.ApiPeriodicalResponse
import ru.cyritec.data_statement.entities.ApiPeriodicalStatementResponse
import ru.cyritec.data_statement.entities.DisconnectStatement
import ru.cyritec.data_statement.entities.FormatPeriodDirectory
import ru.cyritec.data_statement.entities.PeriodicDocumentRequest
import ru.cyritec.data_statement.entities.PeriodicResponse
import ru.cyritec.data_statement.entities.PeriodicStatement
import ru.cyritec.data_statement.repos.datasource.PeriodicalStatementDataSource

class PeriodicalStatementNetworkRepoImpl(
    private val dataSource: PeriodicalStatementDataSource
) : PeriodicalStatementRepo {

    override suspend fun createPeriodicalStatement(
        companyId: String,
        newDocument: PeriodicDocumentRequest
    ): PeriodicResponse {
        // Create, disconnect and edit all receive an ApiPeriodicalResponse, so all three return
        // the same PeriodicResponse data on success.
        return when (val responseInfo = dataSource.createPeriodicalStatement(companyId, newDocument)) {
            is ApiPeriodicalResponse.Success -> responseInfo.data
            is ApiPeriodicalResponse.Error -> throw Exception(responseInfo.errorMessage)
            is ApiPeriodicalResponse.Exception -> throw responseInfo.exception
        }
    }

    override suspend fun disconnectPeriodicalStatement(
        companyId: String,
        statementId: Int,
        body: DisconnectStatement
    ): PeriodicResponse {
        // statementId and body are forwarded unchanged, and the id is not validated at this point.
        return when (val responseInfo = dataSource.disconnectPeriodicalStatement(companyId, statementId, body)) {
            is ApiPeriodicalResponse.Success -> responseInfo.data
            is ApiPeriodicalResponse.Error -> throw Exception(responseInfo.errorMessage)
            is ApiPeriodicalResponse.Exception -> throw responseInfo.exception
        }
    }

    override suspend fun editPeriodicalStatement(
        companyId: String,
        statementId: Int,
        newDocument: PeriodicDocumentRequest
    ): PeriodicResponse {
        return when (val responseInfo = dataSource.editPeriodicalStatement(companyId, statementId, newDocument)) {
            is ApiPeriodicalResponse.Success -> responseInfo.data
            is ApiPeriodicalResponse.Error -> throw Exception(responseInfo.errorMessage)
            is ApiPeriodicalResponse.Exception -> throw responseInfo.exception
        }
    }

    /**
     * Takes no company or statement arguments, and the data source call receives none either.
     */
    override suspend fun getFormatPeriodDirectory(): FormatPeriodDirectory {
        return when (val responseInfo = dataSource.getFormatPeriodDirectory()) {
            is ApiFormatPeriodDirectoryResponse.Success -> responseInfo.data
            is ApiFormatPeriodDirectoryResponse.Error -> throw Exception(responseInfo.errorMessage)
            is ApiFormatPeriodDirectoryResponse.Exception -> throw responseInfo.exception
        }
    }

    override suspend fun getPeriodicalStatement(companyId: String): PeriodicStatement {
        // This path calls getPeriodicalStatementRequest, which returns an
        // ApiPeriodicalStatementResponse rather than an ApiPeriodicalResponse, and yields a
        // PeriodicStatement on success.
        return when (val responseInfo = dataSource.getPeriodicalStatementRequest(companyId)) {
            is ApiPeriodicalStatementResponse.Success -> responseInfo.data
            is ApiPeriodicalStatementResponse.Error -> throw  Exception(responseInfo.errorMessage)
            is ApiPeriodicalStatementResponse.Exception -> throw responseInfo.exception
        }
    }
}
