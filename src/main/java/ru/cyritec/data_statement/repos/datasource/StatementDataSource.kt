/*
 * Declares suspend loaders for statement data: by link with an optional start and end, by company
 * and account, by a group request, and the text for sharing a statement. Every request parameter
 * is nullable, so callers may pass null instead of a request object.
 */
package ru.cyritec.data_statement.repos.datasource

import ru.cyritec.data_statement.entities.ApiStatementIdResponse
import ru.cyritec.data_statement.entities.ApiStatementResponse
import ru.cyritec.data_statement.entities.ApiStatementSharingResponse
import ru.cyritec.data_statement.entities.StatementIdGroupRequest
import ru.cyritec.data_statement.entities.StatementIdRequest
import ru.cyritec.data_statement.entities.StatementIdResponse
import ru.cyritec.data_statement.entities.StatementRequest
import ru.cyritec.data_statement.entities.StatementResponse
import ru.cyritec.data_statement.entities.StatementSharingRequest
import ru.cyritec.data_statement.entities.StatementSharingResponse

interface StatementDataSource {
    suspend fun loadData(
        link: String,
        start: String?,
        end: String?,
        request: StatementRequest?
    ): ApiStatementResponse<StatementResponse>

    suspend fun loadIdData(
        companyId: String,
        accountId: String,
        request: StatementIdRequest?
    ): ApiStatementIdResponse<StatementIdResponse>

    /**
     * The account-based and group loads share the ApiStatementIdResponse<StatementIdResponse>
     * result type, so the same handling fits both.
     */
    suspend fun loadIdGroupData(
        request: StatementIdGroupRequest?
    ): ApiStatementIdResponse<StatementIdResponse>

    suspend fun loadSharingText(
        request: StatementSharingRequest?
    ): ApiStatementSharingResponse<StatementSharingResponse>
}
