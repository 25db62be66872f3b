/*
 * Forwards operation-list and document requests to two repositories without changing arguments or
 * results. Operation paging and on-sign/on-send queries go to OperationListRepo, while document
 * info and print forms go to DocumentRepo. The class keeps no state, so its methods can be called
 * in any order.
 */
package ru.cyritec.signing_documents.domain

import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.page.PageRequest
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.base_interfaces.response.ApiResponsePage
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_document.data.entities.Document
import ru.cyritec.data_document.repos.DocumentRepo
import ru.cyritec.data_operations.entities.OperationCompanyOnSignOnSendRequest
import ru.cyritec.data_operations.entities.OperationGroupCompanyRequest
import ru.cyritec.data_operations.entities.OperationPage
import ru.cyritec.data_operations.repos.OperationListRepo

class OperationDocumentUseCase(
    private val operationRepository: OperationListRepo,
    private val documentRepo: DocumentRepo
) {
    suspend fun getCompanyOperationDocuments(
        id: String,
        request: PageRequest<OperationGroupCompanyRequest>
    ): OperationPage<Operation> {
        return operationRepository.getCompanyOperationList(id, request)
    }

    suspend fun getInfo(
        companyId: String,
        documentId: Long,
        type: Long,
        status: Long,
        sourceType: Int,
        currencyCode: String
    ): Document? {
        // A null result comes straight from DocumentRepo and is returned unchanged, so callers
        // must handle a missing document.
        return documentRepo.getInfo(companyId, documentId, type, status, sourceType, currencyCode)
    }

    suspend fun getPrintForm(request: PrintFromRequest): BodyFile? {
        return documentRepo.getPrintForm(request)
    }

    /**
     * isGroup is passed through untouched; OperationListRepo decides how group and single-company
     * requests differ.
     */
    suspend fun operationsOnSignOnSend(
        request: OperationCompanyOnSignOnSendRequest,
        isGroup: Boolean
    ): Response<ApiResponsePage<Operation>> =
        operationRepository.operationsOnSignOnSend(request, isGroup)
}
