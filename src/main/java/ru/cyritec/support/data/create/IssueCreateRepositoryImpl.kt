/*
 * Sends a new support issue to the server by turning the domain IssueCreate into a
 * CreateIssueRequest with the injected mapper, posting it through the SupportService client from
 * NetworkClient, and reducing the reply to Unit.
 */
package ru.cyritec.support.data.create

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.support.data.network.SupportService
import ru.cyritec.support.data.network.request.CreateIssueRequest
import ru.cyritec.support.domain.entity.IssueCreate
import ru.cyritec.support.domain.repository.IssueCreateRepository

class IssueCreateRepositoryImpl(
    private val retro: NetworkClient,
    private val requestMapper: Mapper<IssueCreate, CreateIssueRequest>
) : IssueCreateRepository {

    override fun create(issue: IssueCreate): Flow<Unit> {
        val request = flowOf(issue).map(requestMapper::transform)
        // If the mapper throws, the flow fails before this lambda runs, so no network call is
        // made.
        val response = request.flatMapConcat {
            retro.getClientSingle(SupportService::class.java).createIssue(body = it).asFlow(true)
        }
        // Callers learn only success or failure, because the response body is dropped.
        return response.map { }
    }
}
