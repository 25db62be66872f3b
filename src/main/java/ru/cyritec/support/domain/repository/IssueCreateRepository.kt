/*
 * Declares creating an issue from IssueCreate data as a Unit Flow.
 */
package ru.cyritec.support.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.support.domain.entity.IssueCreate

interface IssueCreateRepository {

    fun create(issue: IssueCreate): Flow<Unit>
}
