/*
 * Fetches card operations from OperationListRepo. Every id and request is forced non-null with !!,
 * so a null argument throws NullPointerException before the repo is reached.
 */
package ru.cyritec.cards.domain.operation

import ru.cyritec.base_interfaces.page.PageRequest
import ru.cyritec.data_operations.entities.OperationAccountRequest
import ru.cyritec.data_operations.repos.OperationListRepo

class GetOperationListUseCase(private val repo: OperationListRepo) {

    suspend fun getCardPrintId(
        idCard: String?,
        idCompany: String?,
        idAccount: String?,
        request: OperationAccountRequest?
    ) = repo.getCardPrintId(
        idCard!!,
        idCompany!!,
        idAccount!!,
        request!!
    )

    /**
     * idPrint defaults to null and is the only argument passed on nullable; request is the paged
     * wrapper around the operation filter.
     */
    suspend fun getOperationList(
        idCard: String?,
        idCompany: String?,
        idAccount: String?,
        idPrint: Long? = null,
        request: PageRequest<OperationAccountRequest>?
    ) =
        repo.getCardOperationList(
            idCard!!,
            idCompany!!,
            idAccount!!,
            idPrint,
            request!!
        )
}
