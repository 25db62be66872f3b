/*
 * Use case over the statement repository that gets statement ids for a group or for one account,
 * loads a statement and delivers sharing text as a flow. Only the sharing text is reshaped; the
 * other calls return the repository's results directly.
 */
package ru.cyritec.filters.domain.statement

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base_interfaces.statement.Statement
import ru.cyritec.data_statement.entities.StatementBody
import ru.cyritec.data_statement.entities.StatementIdGroupRequest
import ru.cyritec.data_statement.entities.StatementIdRequest
import ru.cyritec.data_statement.entities.StatementSharingRequest
import ru.cyritec.data_statement.entities.StatementSharingText
import ru.cyritec.data_statement.repos.StatementRepoImpl

class GetStatementUseCase(
    private val repo: StatementRepoImpl
) {
    /**
     * Calls the repository overload that takes a group request, and a null id is passed through.
     */
    suspend fun getIdGroupStatement(request: StatementIdGroupRequest): Long? {
        return repo.getIdStatement(request)
    }

    suspend fun getIdStatement(
        companyId: String,
        accountId: String,
        request: StatementIdRequest
    ): Long? {
        return repo.getIdStatement(companyId, accountId, request)
    }

    suspend fun getStatement(request: StatementBody): Statement {
        return repo.getStatement(request)
    }

    suspend fun getStatementSharingText(
        request: StatementSharingRequest
    ): Flow<StatementSharingText> {
        // flowOn runs the repository call and the mapping on Dispatchers.IO, while the collector
        // keeps its own context.
        return flow {
            // A null result emits nothing, so the flow completes empty. Otherwise the item's text
            // becomes the subtitle of a new StatementSharingText.
            repo.getStatementSharingText(request)?.let { emit(it) }
        }.map { statement ->
            StatementSharingText(
                title = statement.title,
                subtitle = statement.text
            )
        }.flowOn(Dispatchers.IO)
    }
}
