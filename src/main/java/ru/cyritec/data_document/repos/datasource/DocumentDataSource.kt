/*
 * Declares the lower-level suspend contract beneath DocumentRepo. Nine of its fourteen methods
 * take a ready-made link string, so whoever calls them must build the path from company, document
 * or account ids first. Results come back in API wrapper types such as ApiDocumentResponse,
 * ApiDocFormResponse and ApiRenameResponse, where DocumentRepo exposes plain domain values.
 * Several methods do not take a link: getButtons, the scan-code lookup and the pay-control, count
 * and revocation calls. For these, the data source itself decides the address.
 */
package ru.cyritec.data_document.repos.datasource

import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintForm
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.transaction.OperationsCount
import ru.cyritec.data_document.data.entities.HistoryResponse
import ru.cyritec.data_document.data.entities.OperationButtons
import ru.cyritec.data_document.data.entities.PayControlInfo
import ru.cyritec.data_document.data.entities.RenameRequest
import ru.cyritec.data_document.data.entities.RenameResponse
import ru.cyritec.data_document.data.entities.ScanDocumentRequest
import ru.cyritec.data_document.data.entities.SendSubsDocRequest
import ru.cyritec.data_document.data.entities.SendSubsResponse
import ru.cyritec.data_document.entities.ApiDocFormResponse
import ru.cyritec.data_document.entities.ApiDocumentRemoveResponse
import ru.cyritec.data_document.entities.ApiDocumentResponse
import ru.cyritec.data_document.entities.ApiHistoryResponse
import ru.cyritec.data_document.entities.ApiRenameResponse

interface DocumentDataSource {

    /**
     * Returns OperationButtons? directly, the same shape as DocumentRepo.getButtons, with no API
     * wrapper around it.
     */
    suspend fun getButtons(
        documentId: Long?,
        documentType: Int?,
        documentVersion: Int?,
        sourceType: Int?
    ): OperationButtons?

    suspend fun loadData(link: String): ApiDocumentResponse<OperationDocument>

    /**
     * Takes both the link and a request body, whereas getPrintFormStatement takes only a link.
     */
    suspend fun getPrintForm(link: String, request: PrintFromRequest): ApiDocFormResponse<PrintForm>

    suspend fun getPrintFormStatement(link: String): ApiDocFormResponse<PrintForm>

    /**
     * The Void type argument means no payload is expected, so only the wrapper's own fields carry
     * the outcome.
     */
    suspend fun remove(link: String): ApiDocumentRemoveResponse<Void>
    /**
     * Takes the company id and a scan request instead of a link, yet returns the same wrapper type
     * as loadData.
     */
    suspend fun getDocumentFromScanCode(
        companyId: String,
        content: ScanDocumentRequest
    ): ApiDocumentResponse<OperationDocument>

    /**
     * Reading and renaming share ApiRenameResponse<RenameResponse>. DocumentRepo exposes them as a
     * String? name and an Int.
     */
    suspend fun getNameAccount(link: String): ApiRenameResponse<RenameResponse>

    suspend  fun renameAccount(
        link: String,
        request: RenameRequest
    ): ApiRenameResponse<RenameResponse>

    /**
     * A PaymentResult is sent as the request, and the history comes back wrapped in
     * ApiHistoryResponse.
     */
    suspend fun getHistory(
        link: String,
        request: PaymentResult
    ): ApiHistoryResponse<HistoryResponse>

    /**
     * Sends one signing request to the given link and returns a single Response, unlike the batch
     * cancel below.
     */
    suspend fun sendSubsDocument(
        link: String,
        request: SendSubsDocRequest
    ): Response<SendSubsResponse>

    /**
     * Cancels several documents in one call and returns a list of responses alongside the list of
     * ids.
     */
    suspend fun cancelSending(link: String, ids: List<Long>): Response<List<SendSubsResponse>>

    /**
     * This method and the three that follow return the same Response types as DocumentRepo, so no
     * reshaping is needed between the layers.
     */
    suspend fun getPayControlInfoForCurrentUser(): Response<List<PayControlInfo>>

    suspend fun getOperationsPayControlText(operation: Operation): Response<String>

    suspend fun getOperationsCountForUser(companyId: Long): Response<OperationsCount>

    suspend fun documentRevocation(companyId: Long, request: PaymentResult): Response<PaymentResult>
}
