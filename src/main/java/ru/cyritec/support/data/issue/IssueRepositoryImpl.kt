/*
 * Adapts the support network service to the issue repository, returning cold flows that make one
 * remote call each time they are collected. Queries become a string map, go to the service client,
 * and the paged reply is mapped to domain issues. Withdrawals build a removal request from the
 * issue and drop the reply.
 */
package ru.cyritec.support.data.issue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.support.data.network.SupportService
import ru.cyritec.support.data.network.request.RemoveIssueRequest
import ru.cyritec.support.data.network.response.IssueResponse
import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.domain.entity.IssueQuery
import ru.cyritec.support.domain.entity.Page
import ru.cyritec.support.domain.repository.IssueRepository

class IssueRepositoryImpl(
    private val retro: NetworkClient,
    val responseMapper: Mapper<IssueResponse, Issue>,
    val requestMapper: Mapper<IssueQuery, Map<String, String>>
) : IssueRepository {

    override fun getAll(query: IssueQuery): Flow<Page<Issue>> {
        return flowOf(query)
            .map { requestMapper.transform(it) }
            .flatMapLatest {
                retro.getClientSingle(SupportService::class.java).getIssues(it).asFlow()
            }
            .map {
                // A null arrayData becomes an empty list, so an empty page still keeps its total
                // count, page number and page size.
                Page(
                    it.arrayData.orEmpty().map { responseMapper.transform(it) },
                    it.totalElements,
                    it.pageNumber,
                    it.pageSize
                )
            }
            .flowOn(Dispatchers.IO)
    }

    override fun withdraw(issue: Issue): Flow<Unit> {
        return flowOf(issue)
            .map {
                // The request carries the issue's company id, its id and a fixed reason text.
                RemoveIssueRequest(
                    issue.companyId,
                    issue.id,
                    "Заявка отменена",
                )
            }
            .flatMapLatest {
                // The reply is mapped to Unit below, so collectors learn only whether the call
                // finished or failed.
                retro.getClientSingle(SupportService::class.java).removeIssue(it).asFlow()
            }
            .map { }
    }
}
