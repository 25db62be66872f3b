/*
 * Loads statements over the network by passing each call to StatementDataSource and turning its
 * Success, Error or Exception result into a return value. The id lookups turn both failure kinds
 * into null. getStatement turns failures into a Statement built from the value 6 and the error
 * text. The sharing text call rethrows failures instead. getStatement first picks the request path
 * from the statement type.
 */
package ru.cyritec.data_statement.repos

import ru.cyritec.base_interfaces.statement.Statement
import ru.cyritec.data_statement.entities.ApiStatementIdResponse
import ru.cyritec.data_statement.entities.ApiStatementResponse
import ru.cyritec.data_statement.entities.ApiStatementSharingResponse
import ru.cyritec.data_statement.entities.StatementBody
import ru.cyritec.data_statement.entities.StatementIdGroupRequest
import ru.cyritec.data_statement.entities.StatementIdRequest
import ru.cyritec.data_statement.entities.StatementRequest
import ru.cyritec.data_statement.entities.StatementSharingRequest
import ru.cyritec.data_statement.entities.StatementSharingResponse
import ru.cyritec.data_statement.mapper.StatementConverter
import ru.cyritec.data_statement.repos.datasource.StatementDataSource

class StatementNetworkRepoImpl(
    private val dataSource: StatementDataSource
) : StatementRepoImpl {
    override suspend fun getIdStatement(
        companyId: String,
        accountId: String,
        request: StatementIdRequest
    ): Long? {
        // Error and Exception both give null, so a caller cannot tell a server error from a thrown
        // exception.
        when (val response = dataSource.loadIdData(companyId, accountId, request)) {
            is ApiStatementIdResponse.Success -> {
                return response.data.requestId
            }
            is ApiStatementIdResponse.Error -> {
                return null
            }

            is ApiStatementIdResponse.Exception -> {
                return null
            }

        }
    }

    override suspend fun getStatement(body: StatementBody): Statement {
        // Types 14 and 15 use the per-card path; any other type goes to the shared company path.
        val link = if(body.typeStatement == STATEMENT_CARD_COR || body.typeStatement == STATEMENT_CUSTOM_COR) {
            // For example, type 14 with company A, account B and card C gives
            // vbo-api/api/v2/companies/A/accounts/B/cards/C/statement/request; type 15 puts
            // customCards where cards is.
            String.format(linkCardStatement, body.companyId, body.accountId, if(body.typeStatement == STATEMENT_CUSTOM_COR) "customCards" else "cards", body.cardId)
        } else {
            linkStatement
        }
        val response = dataSource.loadData(
            link,
            body.start, body.end, body.request
        )
        // The return inside the Success branch leaves the method at once; the other branches
        // become the value of the when.
        return when (response) {
            is ApiStatementResponse.Success -> {
                return StatementConverter.responseToStatement(response.data)
            }

            is ApiStatementResponse.Error -> {
                // Failures here do not throw; the exception message in the next branch may be
                // null.
                Statement(6, response.errorMessage)
            }

            is ApiStatementResponse.Exception -> {
                Statement(6, response.exception.message)
            }
        }
    }

    override suspend fun getStatementSharingText(request: StatementSharingRequest): StatementSharingResponse? {
        when (val response = dataSource.loadSharingText(request)) {
            is ApiStatementSharingResponse.Success -> {
                return response.data
            }
            is ApiStatementSharingResponse.Error -> {
                // Unlike the id calls, failures propagate: an Error becomes a plain Exception with
                // its message, and a caught exception is rethrown as is.
                throw Exception(response.errorMessage)
            }
            is ApiStatementSharingResponse.Exception -> {
                throw response.exception
            }
        }
    }

    override suspend fun getIdStatement(request: StatementIdGroupRequest): Long? {
        when (val response = dataSource.loadIdGroupData(request)) {
            is ApiStatementIdResponse.Success -> {
                return response.data.requestId
            }
            is ApiStatementIdResponse.Error -> {
                return null
            }
            is ApiStatementIdResponse.Exception -> {
                return null
            }
        }
    }
    private val linkStatement = "vbo-api/api/v2/companies/statement/request"
    private val linkCardStatement = "vbo-api/api/v2/companies/%s/accounts/%s/%s/%s/statement/request"
    companion object {
        /**
         * Type codes that switch getStatement to the card path.
         */
        private const val STATEMENT_CARD_COR = 14
        private const val STATEMENT_CUSTOM_COR = 15
    }

}
