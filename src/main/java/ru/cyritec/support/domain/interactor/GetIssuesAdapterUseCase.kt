/*
 * Loads one page of issues per call and merges it into the current adapter list through the
 * mapper. The server's total is kept in instance state between calls. Once the list holds that
 * many issue rows, the flow fails with IssueEndPageException instead of requesting more. Calls
 * should therefore go in page order, starting at page 1.
 */
package ru.cyritec.support.domain.interactor

import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.domain.entity.IssueAdapterItem
import ru.cyritec.support.domain.entity.IssueQuery
import ru.cyritec.support.domain.entity.Page
import ru.cyritec.support.domain.exception.IssueException
import ru.cyritec.support.domain.repository.IssueRepository

class GetIssuesAdapterUseCase(
        private val issueRepository: IssueRepository,
        private val mapper: Mapper<Pair<List<IssueAdapterItem>, Page<Issue>>, List<IssueAdapterItem>>
) {
    /**
     * Last total reported by the server; unlimited until a page arrives.
     */
    private var maxElements = Int.MAX_VALUE

    fun getAll(query: IssueQuery, currentList: List<IssueAdapterItem>) = flowOf(query).flatMapConcat {

        // Page 1 starts a fresh listing, so the previous total is dropped.
        if (it.page == 1) {
            maxElements = Int.MAX_VALUE
        }

        // All issues are already loaded: no further pages to request
        if (currentList.filter { item -> item.type == IssueAdapterItem.Types.Issue.ordinal }.size >= maxElements) {
            throw IssueException.IssueEndPageException()
        } else {
            issueRepository.getAll(query)
        }
    }.map {
        // Example: with total 25 and 25 issue rows, the next call fails.
        maxElements = it.totalElements
        mapper.transform(Pair(currentList, it))
    }
}
