/*
 * Forwards a new issue straight to the creation repository, unchanged; the result is whatever the
 * repository returns.
 */
package ru.cyritec.support.domain.interactor

import ru.cyritec.support.domain.entity.IssueCreate
import ru.cyritec.support.domain.repository.IssueCreateRepository

class CreateIssueUseCase(
        private val repository: IssueCreateRepository
) {

    fun create(issue: IssueCreate) = repository.create(issue)
}
