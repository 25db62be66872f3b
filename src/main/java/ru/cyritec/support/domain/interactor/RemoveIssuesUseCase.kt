/*
 * Removes an issue by handing it unchanged to the repository's withdraw call.
 */
package ru.cyritec.support.domain.interactor

import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.domain.repository.IssueRepository

class RemoveIssuesUseCase(
    private val issueRepository: IssueRepository
) {
    fun remove(issue: Issue) = issueRepository.withdraw(issue)
}
