/*
 * Removes an operation by passing it straight to the operation repository and returning its
 * result.
 */
package ru.cyritec.sbp.domain.interactor

import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.repository.OperationRepository

class RemoveOperationUseCase(
    private val repository: OperationRepository
) {
    fun remove(operation: Operation) =
        repository.remove(operation)
}
