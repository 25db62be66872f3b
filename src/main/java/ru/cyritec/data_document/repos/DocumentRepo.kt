/*
 * Declares the suspend contract that callers use for document work: loading operation buttons and
 * document details, turning a scanned code into a document, reading and renaming an account name,
 * removing a document, fetching print forms and payment history, changing a document's signing
 * state, and reading or revoking pay-control data. Most single-object reads return a nullable
 * domain value. The pay-control, count and revocation calls return the shared Response wrapper
 * instead.
 */
package ru.cyritec.data_document.repos

import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.ScanDocument
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.transaction.OperationsCount
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.data_document.data.entities.Document
import ru.cyritec.data_document.data.entities.OpItem
import ru.cyritec.data_document.data.entities.OperationButtons
import ru.cyritec.data_document.data.entities.PayControlInfo
import ru.cyritec.data_document.data.entities.RenameRequest
import ru.cyritec.data_document.data.entities.ScanDocumentRequest
import ru.cyritec.data_document.data.entities.SendSubsDocRequest
import ru.cyritec.data_document.data.entities.SendSubsResponse

interface DocumentRepo {

    /**
     * All four identifiers are nullable, so a caller can pass only what it knows. The nullable
     * result lets an implementation report that no button set is available.
     */
    suspend fun getButtons(
        documentId: Long?,
        documentType: Int?,
        documentVersion: Int?,
        sourceType: Int?
    ): OperationButtons?

    suspend fun getInfo(companyId: String, documentId: Long, type: Long, status: Long, sourceType: Int, currencyCode: String?): Document?

    suspend fun getDocumentFromScanCode(
        companyId: String,
        content: ScanDocumentRequest
    ): ScanDocument?

    suspend fun getNameAccount(companyId: String, accountId: String): String?


    suspend fun renameAccount(companyId: String, request: RenameRequest): Int

    /**
     * The Boolean reports the outcome of removing the document identified by company, id and type.
     */
    suspend fun remove(companyId: String, documentId: Long, type: Long): Boolean

    /**
     * Unlike its DocumentDataSource counterpart, which takes a ready link, this takes the
     * statement request id and operation id, so building the path is up to the implementation.
     */
    suspend fun getPrintFormStatement(
        requestId: Int,
        operationId: Int
    ): BodyFile?

    suspend fun getPrintForm(
        request: PrintFromRequest
    ): BodyFile?

    suspend fun getHistory(request: PaymentResult): List<OpItem>?

    suspend fun changeDocument(
        request: SendSubsDocRequest,
        type: CHANGE_OPERATION,
        automaticSending: Boolean
    ): Response<SendSubsResponse>

    /**
     * These four signatures are identical to the matching DocumentDataSource methods, and they
     * keep its Response wrapper rather than unwrapping to a nullable value.
     */
    suspend fun getPayControlInfoForCurrentUser(): Response<List<PayControlInfo>>
    suspend fun getOperationsPayControlText(operation: Operation): Response<String>
    suspend fun getOperationsCountForUser(companyId: Long): Response<OperationsCount>

    /**
     * The company id is a Long here, while the document-level methods above take it as a String.
     */
    suspend fun documentRevocation(companyId: Long, request: PaymentResult): Response<PaymentResult>
}
