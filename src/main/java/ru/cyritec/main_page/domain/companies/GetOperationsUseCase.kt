/*
 * Forwards operation-list queries to OperationListRepo: a paged query for one company id, a query
 * sized by total, and a search by name, each returning an OperationPage of Operation.
 */
package ru.cyritec.main_page.domain.companies

import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.page.PageRequest
import ru.cyritec.data_operations.entities.OperationGroupCompanyRequest
import ru.cyritec.data_operations.entities.OperationPage
import ru.cyritec.data_operations.repos.OperationListRepo

class GetOperationsUseCase constructor(
    private val repo: OperationListRepo
) {
    suspend fun getCompanyOperationList(
        id: String,
        request: PageRequest<OperationGroupCompanyRequest>
    ): OperationPage<Operation> {
        // Both the id and the paging request reach the repository untouched; neither is validated
        // here.
        return repo.getCompanyOperationList(id, request)
    }

    suspend fun getCompanyOperationListAll(
        total: Int
    ): OperationPage<Operation> {
        return repo.getCompanyOperationListAll(total)
    }

    suspend fun getCompanyOperationListBySearch(
        name: String
    ): OperationPage<Operation> {
        return repo.getCompanyOperationListBySearch(name)
    }
}
