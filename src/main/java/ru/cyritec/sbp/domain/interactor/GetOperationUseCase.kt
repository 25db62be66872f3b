/*
 * Loads paged operations for a query from OperationRepository. It also turns one operation,
 * together with its neighbours, into an OperationItem through the injected mapper.
 */
package ru.cyritec.sbp.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.entity.OperationQuery
import ru.cyritec.sbp.domain.entity.SbpPage
import ru.cyritec.sbp.domain.repository.OperationRepository

class GetOperationUseCase(
    private val repository: OperationRepository,
    private val operationMapper: Mapper<Triple<Operation?, Operation, Operation?>,
            OperationItem>
) {

    /**
     * Reorders the arguments into (prev, current, next) for the mapper; either neighbour may be
     * null.
     */
    fun convert(current: Operation, prev: Operation?, next: Operation?): OperationItem =
        operationMapper.transform(Triple(prev, current, next))

    fun getOperation(query: OperationQuery): Flow<SbpPage<Operation>> =
        repository.getAll(query)
}
