/*
 * Use case that asks the operation list repository for a card print id.
 */
package ru.cyritec.filters.domain.statement

import ru.cyritec.data_operations.entities.OperationAccountRequest
import ru.cyritec.data_operations.repos.OperationListRepo

class GetOperationListUseCase(
    private val repo: OperationListRepo
) {
    /**
     * All four arguments go to the repository in the same order, and its Long is returned
     * unchanged.
     */
    suspend fun getCardPrintId(
        idCard: String,
        idCompany: String,
        idAccount: String,
        request: OperationAccountRequest
    ): Long = repo.getCardPrintId(idCard, idCompany, idAccount, request)
}
