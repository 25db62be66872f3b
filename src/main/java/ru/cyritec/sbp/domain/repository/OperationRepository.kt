/*
 * Declares paged reading of operations through an OperationQuery, and removal of a single
 * operation, each returned as a Flow.
 */
package ru.cyritec.sbp.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.entity.OperationQuery
import ru.cyritec.sbp.domain.entity.SbpPage

interface OperationRepository {
    fun getAll(query: OperationQuery): Flow<SbpPage<Operation>>

    /**
     * Emits an Operation rather than a success flag.
     */
    fun remove(operation: Operation): Flow<Operation>
}
