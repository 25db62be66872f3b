/*
 * Declares paged issue retrieval driven by an IssueQuery and withdrawal of a given Issue, both
 * exposed as Flows.
 */
package ru.cyritec.support.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.domain.entity.IssueQuery
import ru.cyritec.support.domain.entity.Page

interface IssueRepository {

    fun getAll(query: IssueQuery): Flow<Page<Issue>>

    fun withdraw(query: Issue): Flow<Unit>
}
