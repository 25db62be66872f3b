/*
 * Passes each call straight through to DocumentRepo, forwarding arguments unchanged and returning
 * the repository's result, including null. No caching, validation or try/catch is added, so
 * repository exceptions reach the caller directly.
 */
package ru.cyritec.operation.domain.operations

import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.data_document.data.entities.Document
import ru.cyritec.data_document.data.entities.OpItem
import ru.cyritec.data_document.data.entities.OperationButtons
import ru.cyritec.data_document.repos.DocumentRepo

class GetDocumentUseCase(
    private val repo: DocumentRepo
) {
    suspend fun getInfo(
        companyId: String,
        documentId: Long,
        type: Long,
        status: Long,
        sourceType: Int,
        currencyCode: String
    ): Document? {
        return repo.getInfo(companyId, documentId, type, status, sourceType, currencyCode)
    }

    suspend fun remove(
        companyId: String,
        documentId: Long,
        type: Long,
    ): Boolean {
        return repo.remove(companyId, documentId, type)
    }

    /**
     * All four ids are nullable and forwarded as given, so handling of missing values rests with
     * the repository.
     */
    suspend fun getButtons(
        documentId: Long?,
        documentType: Int?,
        documentVersion: Int?,
        sourceType: Int?,
    ): OperationButtons? {
        return repo.getButtons(documentId, documentType, documentVersion, sourceType)
    }

    suspend fun getHistory(request: PaymentResult): List<OpItem>? {
        return repo.getHistory(request)
    }

    suspend fun getPrintForm(request: PrintFromRequest): BodyFile? {
        return repo.getPrintForm(request)
    }

    /**
     * The statement form is identified by two Int ids rather than a request object.
     */
    suspend fun getPrintFormStatement(requestId: Int, operationId: Int) : BodyFile? {
        return repo.getPrintFormStatement(requestId, operationId)
    }
}
