/*
 * Turns document operations (signing and sending, revocation, scan lookup, details, history, print
 * forms, removal and account naming) into calls on DocumentDataSource, building endpoint paths
 * from the companion's format templates. Each API result arrives as a Success, Error or Exception
 * variant, and each method maps it to a domain value or a fallback. Several methods turn Error and
 * Exception into an empty Document, an empty list, null or false rather than passing them up.
 * changeDocument is the only multi-step flow: it picks an endpoint, sends, then may cancel
 * automatic sending through getResultSuccess. remove is the only method that touches the local
 * OperationsDBDS store.
 */
package ru.cyritec.data_document.repos

import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.ScanDocument
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.data_document.data.entities.Document
import ru.cyritec.data_document.data.entities.RenameRequest
import ru.cyritec.data_document.data.entities.ScanDocumentRequest
import ru.cyritec.data_document.data.entities.SendSubsDocRequest
import ru.cyritec.data_document.data.entities.SendSubsResponse
import ru.cyritec.data_document.entities.ApiDocFormResponse
import ru.cyritec.data_document.entities.ApiDocumentRemoveResponse
import ru.cyritec.data_document.entities.ApiDocumentResponse
import ru.cyritec.data_document.entities.ApiHistoryResponse
import ru.cyritec.data_document.entities.ApiRenameResponse
import ru.cyritec.data_document.mapper.DocumentConverter
import ru.cyritec.data_document.repos.datasource.DocumentDataSource
import ru.cyritec.data_operations.repos.datasource.db.OperationsDBDS

/**
 * Network calls go through dataSource; dataSourceDB is used only to drop a local operation once
 * the server confirms removal.
 */
internal class DocumentNetworkRepoImpl(
    private val dataSource: DocumentDataSource,
    private val dataSourceDB: OperationsDBDS
) : DocumentRepo {


    companion object {
        /**
         * Filled by getInfo with the company id, a segment derived from the type, the document id
         * as a string, and sourceType as an integer.
         */
        private const val linkInfo = "vbo-api/api/v2/documents/companies/%s/%s/%s/%d"
        /**
         * Filled by remove with the company id, a folder segment derived from the status, and the
         * document id.
         */
        private const val linkRemove = "vbo-api/api/v2/documents/companies/%s/%s/%d"
        private const val linkDoc = "vbo-api/api/v2/companies/documents/export"
        /**
         * Both placeholders are %s but getPrintFormStatement passes Int values, which %s formats
         * as their decimal text.
         */
        private const val linkDocStatement =
            "vbo-api/api/v2/companies/statement/%s/operations/%s/export"
        private const val linkSend = "vbo-api/api/v2/companies/documents/sendToAbs"
        private const val linkRemoveSubs = "vbo-api/api/v2/companies/documents/removeSign"
        private const val linkSubs = "vbo-api/api/v2/paycontrol/transactions"
        /**
         * Used only by getResultSuccess, after a SUBS request without automatic sending has
         * succeeded.
         */
        private const val linkCancelingAutomaticSending =
            "vbo-api/api/v2/paycontrol/transactions/cancelsending"
        private const val linkHistory = "vbo-api/api/v2/companies/documents/getDocumentStatusHistory"
        /**
         * Shared by getNameAccount (read) and renameAccount (write); both fill it with the company
         * id and an account identifier.
         */
        private const val linkRename = "vbo-api/api/v2/companies/%s/accounts/%s/name"
    }

    /**
     * Runs only after the main send has succeeded. For any type other than SUBS, or when
     * automaticSending is true, the send response is returned unchanged. Otherwise a
     * cancel-sending call follows, and its Error or Exception replaces the successful send result.
     * For example, SUBS with automaticSending false and sign items (documentId 10, objectId 10)
     * and (11, 20) cancels sending for [10] only.
     */
    private suspend fun getResultSuccess(
        request: SendSubsDocRequest,
        response: SendSubsResponse,
        type: CHANGE_OPERATION,
        automaticSending: Boolean
    ) =
        when {
            type != CHANGE_OPERATION.SUBS || automaticSending -> {
                Response.Success(
                    response
                )
            }
            else -> {
                val cancelResponse = dataSource.cancelSending(
                    linkCancelingAutomaticSending,
                    request.signItems.filter { it.documentId == it.objectId }
                        .map { it.documentId })
                when (cancelResponse) {
                    is Response.Error -> {
                        cancelResponse
                    }
                    is Response.Exception -> {
                        cancelResponse
                    }
                    is Response.Success -> {
                        Response.Success(
                            response
                        )
                    }
                }
            }
        }

    override suspend fun changeDocument(
        request: SendSubsDocRequest,
        type: CHANGE_OPERATION,
        automaticSending: Boolean
    ): Response<SendSubsResponse> {

        // The copy is what gets mutated and sent; the untouched request is the one later handed to
        // getResultSuccess for its sign items.
        val newRequest = request.copy()

        // SUBS and SUBS_AND_SEND both convert to subs mode and post to linkSubs. SUBS_REMOVE posts
        // to linkRemoveSubs without conversion. SEND and any other type post to linkSend.
        val link = when (type) {
            CHANGE_OPERATION.SUBS_AND_SEND -> {
                newRequest.convertToSubsMode()
                linkSubs
            }
            CHANGE_OPERATION.SUBS -> {
                newRequest.convertToSubsMode()
                linkSubs
            }
            CHANGE_OPERATION.SEND -> {
                linkSend
            }
            CHANGE_OPERATION.SUBS_REMOVE -> linkRemoveSubs
            else -> {
                linkSend
            }
        }
        // Parent ids are cleared for every operation type, after any subs-mode conversion.
        newRequest.clearParentIds()

        when (val response = dataSource.sendSubsDocument(link, newRequest)) {
            is Response.Error -> return response
            is Response.Exception -> return response
            is Response.Success -> {
                // Only a successful send reaches the cancel-sending step; Error and Exception
                // above are returned as they are.
                return getResultSuccess(request, response.result, type, automaticSending)

            }
        }
    }

    /**
     * Unlike most methods here, no path template is built; the company id and request go straight
     * to the data source.
     */
    override suspend fun documentRevocation(
        companyId: Long,
        request: PaymentResult
    ): Response<PaymentResult> {
        return dataSource.documentRevocation(companyId, request)
    }

    override suspend fun getButtons(
        documentId: Long?,
        documentType: Int?,
        documentVersion: Int?,
        sourceType: Int?
    ) =
        dataSource.getButtons(documentId, documentType, documentVersion, sourceType)

    override suspend fun getDocumentFromScanCode(
        companyId: String,
        content: ScanDocumentRequest
    ) =
        when (val result =
            dataSource.getDocumentFromScanCode(
                companyId,
                content
            )) {
            // validation errors for the number and creation date are not shown after a scan
            is ApiDocumentResponse.Success ->
                mutableListOf("document.number", "document.createDate").let { validationError ->
                    result.data.apply {
                        // Filters in place on the returned document. A null list stays null;
                        // otherwise the number and creation-date errors are dropped and the rest
                        // are kept.
                        this.validationErrors = this.validationErrors?.filter { error ->
                            error.propertyName !in validationError
                        }?.toMutableList()
                    }.let {
                        // The result code is taken from the document itself, while the Exception
                        // branch below always reports -1.
                        ScanDocument(it, code = it.code)
                    }
                }


            is ApiDocumentResponse.Error -> ScanDocument(
                errorMessage = result.errorMessage,
                code = result.errorCode
            )
            is ApiDocumentResponse.Exception -> ScanDocument(
                errorMessage = result.exception.message,
                code = -1
            )
        }

    /**
     * On Error or Exception an empty list comes back, which is the same result as a document with
     * no history entries.
     */
    override suspend fun getHistory(request: PaymentResult) =
        when (val response = dataSource.getHistory(linkHistory, request)) {
            is ApiHistoryResponse.Success -> {
                response.data.arrayData.map {
                    DocumentConverter.historyToOpItem(it)
                }.toList()
            }
            is ApiHistoryResponse.Error -> mutableListOf()
            is ApiHistoryResponse.Exception -> mutableListOf()
        }

    /**
     * The numeric type selects the path segment, and any unlisted type leaves that segment empty.
     * For example, company "7", type 4, document 15 and sourceType 2 give
     * "vbo-api/api/v2/documents/companies/7/ul/15/2". On Error or Exception a default Document is
     * returned.
     */
    override suspend fun getInfo(
        companyId: String,
        documentId: Long,
        type: Long,
        status: Long,
        sourceType: Int,
        currencySymbol: String?
    ): Document =
        when (val response =
            dataSource.loadData(
                linkInfo.format(
                    companyId,
                    when (type) {
                        5L -> "fl" // физическое лицо
                        4L -> "ul" // юридическое лицо
                        6L -> "bd"
                        7L -> "tr"
                        else -> ""
                    },
                    documentId.toString(),
                    sourceType
                )
            )) {
            is ApiDocumentResponse.Success ->
                DocumentConverter.objectRequestToList(response.data, null, status, currencySymbol)
            is ApiDocumentResponse.Error -> Document()
            is ApiDocumentResponse.Exception -> Document()
        }


    override suspend fun getNameAccount(companyId: String, accountId: String) =
        when (val response = dataSource.getNameAccount(linkRename.format(companyId, accountId))) {
            is ApiRenameResponse.Success -> {
                // Returns the first entry's account name. An empty list, a missing name or any
                // failed response all yield null.
                if (response.data.value.isEmpty()) null else response.data.value.firstOrNull()?.accountName
            }
            is ApiRenameResponse.Error -> {
                null
            }
            is ApiRenameResponse.Exception -> {
                null
            }
        }

    override suspend fun getOperationsCountForUser(companyId: Long) =
        dataSource.getOperationsCountForUser(companyId)

    override suspend fun getOperationsPayControlText(operation: Operation) =
        dataSource.getOperationsPayControlText(operation)

    override suspend fun getPayControlInfoForCurrentUser() =
        dataSource.getPayControlInfoForCurrentUser()

    override suspend fun getPrintForm(request: PrintFromRequest) =
        when (val response =
            dataSource.getPrintForm(
                linkDoc,
                request
            )) {
            is ApiDocFormResponse.Success -> {
                // Only the Success body is converted into a file.
                DocumentConverter.printFormToFile(response.data)
            }
            is ApiDocFormResponse.Error -> {
                // On Error the server's message is carried in the BodyFile name field, so callers
                // get a non-null file that holds no form.
                BodyFile(name = response.errorMessage)
            }
            is ApiDocFormResponse.Exception -> {
                null
            }
        }

    override suspend fun getPrintFormStatement(requestId: Int, operationId: Int) =
        when (val response =
            dataSource.getPrintFormStatement(
                linkDocStatement.format(
                    requestId,
                    operationId
                )
            )) {
            is ApiDocFormResponse.Success -> {
                DocumentConverter.printFormToFile(response.data)
            }
            is ApiDocFormResponse.Error -> {
                BodyFile(name = response.errorMessage)
            }
            is ApiDocFormResponse.Exception -> {
                // An Exception yields null, which sets it apart from the Error case above.
                null
            }
        }

    override suspend fun remove(companyId: String, documentId: Long, status: Long) =
        dataSource.remove(
            linkRemove.format(
                companyId,
                when (status) {
                    // Statuses 1, 2, 3 and 14 route to the drafts folder. For example, company
                    // "7", status 2 and document 15 give
                    // "vbo-api/api/v2/documents/companies/7/drafts/15". Any other status leaves
                    // the segment empty.
                    1L, 2L, 3L, 14L -> "drafts"
                    else -> ""
                },
                documentId
            )
        ).let {
            // Only a Success response counts as removed, and only then is the local copy deleted.
            when (it) {
                is ApiDocumentRemoveResponse.Success -> {
                    // The same documentId that identified the server document is used as the key
                    // for the local operation.
                    dataSourceDB.deleteOperation(documentId)
                    true
                }
                is ApiDocumentRemoveResponse.Error -> false
                is ApiDocumentRemoveResponse.Exception -> false
            }
        }

    /**
     * The account code fills the second slot of linkRename. The result is the error code from the
     * Success body or from the Error response, and 400 when the call threw.
     */
    override suspend fun renameAccount(companyId: String, request: RenameRequest) =
        when (val response = dataSource.renameAccount(
            linkRename.format(companyId, request.accountCode),
            request
        )) {
            is ApiRenameResponse.Success -> {
                response.data.errorCode
            }
            is ApiRenameResponse.Error -> {
                response.errorCode
            }
            is ApiRenameResponse.Exception -> {
                400
            }
        }

}
