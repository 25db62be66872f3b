/*
 * Declares the suspending statement repository that StatementNetworkRepoImpl implements: load a
 * statement from a StatementBody, fetch sharing text, and request a statement id for one company
 * account or for a group request. The nullable Long lets that implementation report failure as
 * null.
 */
package ru.cyritec.data_statement.repos

import ru.cyritec.base_interfaces.statement.Statement
import ru.cyritec.data_statement.entities.StatementBody
import ru.cyritec.data_statement.entities.StatementIdGroupRequest
import ru.cyritec.data_statement.entities.StatementIdRequest
import ru.cyritec.data_statement.entities.StatementSharingRequest
import ru.cyritec.data_statement.entities.StatementSharingResponse

interface StatementRepoImpl {
    suspend fun getStatement(request: StatementBody): Statement

    suspend fun getStatementSharingText(request: StatementSharingRequest): StatementSharingResponse?

    suspend fun getIdStatement(companyId: String, accountId: String, request: StatementIdRequest): Long?
    suspend fun getIdStatement(request: StatementIdGroupRequest): Long?
}
