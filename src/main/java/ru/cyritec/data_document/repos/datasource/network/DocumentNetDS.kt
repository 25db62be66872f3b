/*
 * Fetches, edits and deletes documents and related data over the network, and turns each HTTP
 * reply into a result wrapper the repository layer can branch on. Every method gets a DocumentAPI
 * client from the injected NetworkClient, makes exactly one call and translates the reply. The
 * older methods inspect the HTTP status, the body and its resultCode by hand and build typed
 * Success or Error values. The newer methods wrap the whole call in try/catch, hand parsing to the
 * parseResponse or parseArrayResponse extensions, and turn any thrown exception into
 * Response.Exception. No state is kept between calls apart from the client reference.
 */
package ru.cyritec.data_document.repos.datasource.network

import android.util.Log
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintForm
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.response.parseArrayResponse
import ru.cyritec.base_interfaces.response.parseError
import ru.cyritec.base_interfaces.response.parseException
import ru.cyritec.base_interfaces.response.parseResponse
import ru.cyritec.base_interfaces.transaction.OperationsCount
import ru.cyritec.data_document.CancelSendingArray
import ru.cyritec.data_document.DocumentAPI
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
import ru.cyritec.data_document.repos.datasource.DocumentDataSource

/**
 * Holds only the network client, so instances can serve concurrent calls without shared mutable
 * state. The hand-checked methods (getHistory, loadData, remove, getButtons, getPrintForm,
 * getPrintFormStatement, getDocumentFromScanCode, getNameAccount, renameAccount) have no
 * try/catch, so any exception thrown while getting the client or making the call reaches the
 * caller.
 */
internal class DocumentNetDS(
    private val retro: NetworkClient
) : DocumentDataSource {



    /**
     * Success needs four conditions in order: HTTP success, a non-null body, resultCode 0 and a
     * non-null resultObject. A non-zero resultCode yields Error with the server's own code and
     * message. Any other failure yields Error with the HTTP status. For example, HTTP 200 with
     * resultCode 5 gives Error(5, resultMessage), and HTTP 200 with resultCode 0 but no object
     * gives Error(200, HTTP message).
     */
    override suspend fun getHistory(
        link: String,
        request: PaymentResult
    ): ApiHistoryResponse<HistoryResponse> {
        val apiService = retro.getClientSingle(DocumentAPI::class.java)

        val response = apiService.getHistory(link, request)

        return if (response.isSuccessful) {
            val result = response.body()

            if (result != null) {
                if (result.resultCode == 0L) {
                    // The nullable cast lets a missing object pass as null, so control reaches the
                    // HTTP-status fallback below instead of throwing.
                    val resultObject = result.resultObject as HistoryResponse?
                    if (resultObject != null) {
                        return ApiHistoryResponse.Success(resultObject)
                    }
                } else {
                    return ApiHistoryResponse.Error(
                        result.resultCode.toInt(),
                        result.resultMessage
                    )
                }
            }

            // Reached when the body is null or resultCode is 0 with no object, so the error
            // carries the HTTP status code even though the request itself succeeded.
            ApiHistoryResponse.Error(
                response.raw().code,
                response.raw().message
            )
        } else {
            ApiHistoryResponse.Error(
                response.raw().code,
                response.raw().message
            )
        }
    }
    override suspend fun loadData(link: String): ApiDocumentResponse<OperationDocument> {
        val apiService = retro.getClientSingle(DocumentAPI::class.java)
        // The second argument is passed as the constant false. Result handling matches getHistory:
        // server errors keep resultCode and message, and other failures fall back to the HTTP
        // status.
        val response = apiService.getData(link, false)

        return if (response.isSuccessful) {
            val result = response.body()

            if (result != null) {
                if (result.resultCode == 0L) {
                    val resultObject = result.resultObject as OperationDocument?
                    if (resultObject != null) {
                        return ApiDocumentResponse.Success(resultObject)
                    }
                } else {
                    return ApiDocumentResponse.Error(
                        result.resultCode.toInt(),
                        result.resultMessage
                    )
                }
            }

            ApiDocumentResponse.Error(
                response.raw().code,
                response.raw().message
            )
        } else {
            ApiDocumentResponse.Error(
                response.raw().code,
                response.raw().message
            )
        }
    }

    /**
     * Unlike its siblings, this method wraps the whole body in Success rather than resultObject,
     * so resultCode 0 succeeds whether or not an object is present. The HTTP-status fallback is
     * reached only for a null body or a failed request.
     */
    override suspend fun remove(link: String): ApiDocumentRemoveResponse<Void> {
        val apiService = retro.getClientSingle(DocumentAPI::class.java)
        val response = apiService.remove(link)

        return if (response.isSuccessful) {
            val result = response.body()

            if (result != null) {
                if (result.resultCode == 0L) {
                    return ApiDocumentRemoveResponse.Success(result)
                } else {
                    return ApiDocumentRemoveResponse.Error(
                        result.resultCode.toInt(),
                        result.resultMessage
                    )
                }
            }

            ApiDocumentRemoveResponse.Error(
                response.raw().code,
                response.raw().message
            )
        } else {
            ApiDocumentRemoveResponse.Error(
                response.raw().code,
                response.raw().message
            )
        }
    }

    /**
     * Every failure becomes null: HTTP failure, null body, non-zero resultCode and missing object.
     * Callers cannot tell them apart or see an error code. All four ids are nullable and are
     * passed to the API unchanged.
     */
    override suspend fun getButtons(
        documentId: Long?,
        documentType: Int?,
        documentVersion: Int?,
        sourceType: Int?
    ): OperationButtons? {

        val apiService = retro.getClientSingle(DocumentAPI::class.java)

        val response = apiService.getButtons(documentId, documentType, documentVersion, sourceType)

        if (response.isSuccessful) {
            val result = response.body()

            if (result != null) {
                if (result.resultCode == 0L) {
                    val buttons = result.resultObject as OperationButtons?
                    if (buttons != null) {
                        return buttons
                    }
                } else {
                    return null
                }
            }
        }
        // Covers a failed HTTP status and a null body. A successful reply with resultCode 0 but no
        // buttons also ends here.
        return null
    }

    override suspend fun getPayControlInfoForCurrentUser(): Response<List<PayControlInfo>>  {
        // The try covers getting the client as well as the call, so a failure to build the client
        // also becomes Response.Exception instead of propagating.
        return try {
            val apiService = retro.getClientSingle(DocumentAPI::class.java)
            val res = apiService.getPayControlInfoForCurrentUser()

            res.parseArrayResponse()
        }catch (ex:Exception){
            Response.Exception(ex)
        }
    }

    /**
     * Sends the operation's id, documentType, documentVersion and sourceType in that order. The
     * API call's parameter order must match.
     */
    override suspend fun getOperationsPayControlText(operation: Operation): Response<String>  {
        return try {
            val apiService = retro.getClientSingle(DocumentAPI::class.java)
            val res = apiService.getOperationsPayControlText(
                operation.id,
                operation.documentType,
                operation.documentVersion,
                operation.sourceType,
            )

            res.parseResponse()
        }catch (ex:Exception){
            Response.Exception(ex)
        }
    }

    /**
     * Same pattern as above: the call and parsing sit inside try, and any exception becomes
     * Response.Exception.
     */
    override suspend fun getOperationsCountForUser(companyId: Long): Response<OperationsCount>  {
        return try {
            val apiService = retro.getClientSingle(DocumentAPI::class.java)
            val res = apiService.getOperationsCountForUser(companyId)

            res.parseResponse()
        }catch (ex:Exception){
            Response.Exception(ex)
        }
    }

    /**
     * Follows the same decision order as getHistory: Success only for HTTP success, a body,
     * resultCode 0 and a non-null PrintForm. Otherwise it returns Error with the server code or
     * the HTTP status.
     */
    override suspend fun getPrintForm(
        link: String,
        request: PrintFromRequest
    ): ApiDocFormResponse<PrintForm> {
        val apiService = retro.getClientSingle(DocumentAPI::class.java)

        val response = apiService.getPrintForm(link,request)
        Log.d("debugging", "getPrintForm1 ")

        return if (response.isSuccessful) {
            val result = response.body()

            if (result != null) {
                if (result.resultCode == 0L) {
                    val resultObject =
                        result.resultObject as PrintForm?
                    if (resultObject != null) {
                        // The safe call on share means a form without a share section still
                        // succeeds and logs "null" as the text.
                        Log.d("debugging", "getPrintForm: ${resultObject.share?.text} ")
                        return ApiDocFormResponse.Success(
                            resultObject
                        )
                    }
                } else {
                    return ApiDocFormResponse.Error(
                        result.resultCode.toInt(),
                        result.resultMessage
                    )
                }
            }

            ApiDocFormResponse.Error(
                response.raw().code,
                response.raw().message
            )
        } else {
            ApiDocFormResponse.Error(
                response.raw().code,
                response.raw().message
            )
        }
    }

    /**
     * The statement response object is a different type from PrintForm, so on success it is copied
     * field by field rather than cast.
     */
    override suspend fun getPrintFormStatement(link: String): ApiDocFormResponse<PrintForm> {
        val apiService = retro.getClientSingle(DocumentAPI::class.java)

        val response = apiService.getPrintFormStatement(link)

        return if (response.isSuccessful) {
            val result = response.body()

            if (result != null) {
                if (result.resultCode == 0L) {
                    // If resultObject is null, the let block is skipped and control falls through
                    // to the HTTP-status Error below. The return inside let exits the whole
                    // method.
                    result.resultObject?.let {
                        // Maps the statement payload onto PrintForm, so reportSourceBase64 becomes
                        // its reportSource field.
                        val mappedForm = PrintForm(
                            reportSource = it.reportSourceBase64,
                            reportName = it.reportName,
                            recordCount = it.recordCount,
                            share = it.share
                        )
                        return ApiDocFormResponse.Success(mappedForm)
                    }
                } else {
                    return ApiDocFormResponse.Error(
                        result.resultCode.toInt(),
                        result.resultMessage
                    )
                }
            }

            ApiDocFormResponse.Error(
                response.raw().code,
                response.raw().message
            )
        } else {
            ApiDocFormResponse.Error(
                response.raw().code,
                response.raw().message
            )
        }
    }

    /**
     * Uses the same Success and Error rules as loadData, but addresses the request by companyId
     * and a scan payload rather than a link.
     */
    override suspend fun getDocumentFromScanCode(
        companyId: String,
        content: ScanDocumentRequest
    ): ApiDocumentResponse<OperationDocument> {
        val apiService = retro.getClientSingle(DocumentAPI::class.java)

        val response = apiService.getDocumentFromScanCode(companyId,content)

        return if (response.isSuccessful) {
            val result = response.body()

            if (result != null) {
                if (result.resultCode == 0L) {
                    val resultObject = result.resultObject as OperationDocument?
                    if (resultObject != null) {
                        // Writes the HTTP status onto the document before returning it, so the
                        // caller receives both. For example, a 200 reply yields a document with
                        // code 200. This mutates the deserialized object in place.
                        resultObject.code = response.raw().code
                        return ApiDocumentResponse.Success(resultObject)
                    }
                } else {
                    return ApiDocumentResponse.Error(
                        result.resultCode.toInt(),
                        result.resultMessage
                    )
                }
            }

            ApiDocumentResponse.Error(
                response.raw().code,
                response.raw().message
            )
        } else {
            ApiDocumentResponse.Error(
                response.raw().code,
                response.raw().message
            )
        }
    }

    /**
     * Same decision order as getHistory. A reply with resultCode 0 but no RenameResponse becomes
     * an Error carrying the HTTP status.
     */
    override suspend fun getNameAccount(link: String): ApiRenameResponse<RenameResponse> {
        val apiService = retro.getClientSingle(DocumentAPI::class.java)

        val response = apiService.getName(link)

        return if (response.isSuccessful) {
            val result = response.body()

            if (result != null) {
                if (result.resultCode == 0L) {
                    val resultObject = result.resultObject as RenameResponse?
                    if (resultObject != null) {
                        return ApiRenameResponse.Success(resultObject)
                    }
                } else {
                    return ApiRenameResponse.Error(
                        result.resultCode.toInt(),
                        result.resultMessage
                    )
                }
            }

            ApiRenameResponse.Error(
                response.raw().code,
                response.raw().message
            )
        } else {
            ApiRenameResponse.Error(
                response.raw().code,
                response.raw().message
            )
        }
    }

    /**
     * The request body goes out with the link. Result mapping is the same as getNameAccount, so
     * both rename calls report errors in the same shape.
     */
    override suspend fun renameAccount(
        link: String,
        request: RenameRequest
    ): ApiRenameResponse<RenameResponse> {
        val apiService = retro.getClientSingle(DocumentAPI::class.java)

        val response = apiService.renameAccount(link, request)

        return if (response.isSuccessful) {
            val result = response.body()

            if (result != null) {
                if (result.resultCode == 0L) {
                    val resultObject =
                        result.resultObject as RenameResponse?
                    if (resultObject != null) {
                        return ApiRenameResponse.Success(
                            resultObject
                        )
                    }
                } else {
                    return ApiRenameResponse.Error(
                        result.resultCode.toInt(),
                        result.resultMessage
                    )
                }
            }

            ApiRenameResponse.Error(
                response.raw().code,
                response.raw().message
            )
        } else {
            ApiRenameResponse.Error(
                response.raw().code,
                response.raw().message
            )
        }
    }

    /**
     * A successful HTTP status is handed straight to parseResponse. A failed status is interpreted
     * by hand, first from the body and then from the error body. Error codes here are strings,
     * unlike the Int codes of the Api*Response types.
     */
    override suspend fun sendSubsDocument(
        link: String,
        request: SendSubsDocRequest
    ): Response<SendSubsResponse> {
        return try {
            val apiService = retro.getClientSingle(DocumentAPI::class.java)

            val response    = apiService.sendSubsDocument(link,request)
                if (response.isSuccessful) {
                    return response.parseResponse()
                }
                else {
                    // The inner try keeps failures while reading the body or casting its object
                    // within this branch. The outer try covers getting the client and making the
                    // call.
                    try {
                        val result = response.body()

                        if (result != null) {

                            // With a body present, a null resultObject means a server error keyed
                            // by resultCode. Otherwise the object is cast non-nullably to
                            // SendSubsResponse and returned as Success.
                            if (result.resultObject == null) {
                                return Response.Error(
                                    result.resultCode.toString(),
                                    result.resultMessage
                                )
                            } else {
                                // A resultObject of another type throws ClassCastException here,
                                // which the surrounding catch turns into Response.Exception.
                                val resultObj = result.resultObject as SendSubsResponse
                                return Response.Success(resultObj)
                            }

                        } else {
                            // With no body, parseError is tried first. If it yields a Response,
                            // the labelled return leaves sendSubsDocument with it at once. If it
                            // yields null, response.parseException() becomes the result.
                            response.errorBody().parseError(response.raw().code)?.let {
                                return@sendSubsDocument it
                            }
                            response.parseException()

                        }
                    }catch (ex:Exception){
                       Response.Exception(ex)
                    }
                }

        }catch (ex:Exception){
            Response.Exception(ex)
        }
    }


    /**
     * Posts the PaymentResult for the given company and returns whatever parseResponse makes of
     * the reply. Thrown exceptions become Response.Exception.
     */
    override suspend fun documentRevocation(companyId: Long, request: PaymentResult): Response<PaymentResult> {

        return try {
            val apiService = retro.getClientSingle(DocumentAPI::class.java)
            val response  = apiService.documentRevocation(companyId, request)
            response.parseResponse()
        }catch (ex:Exception){
            Response.Exception(ex)
        }

    }

    /**
     * The ids are wrapped in a CancelSendingArray body, and an empty list is sent unchanged with
     * no local check. parseArrayResponse turns the reply into a list of per-document
     * SendSubsResponse results.
     */
    override suspend fun cancelSending(link: String, ids: List<Long>): Response<List<SendSubsResponse>> {
        return try {
            val apiService = retro.getClientSingle(DocumentAPI::class.java)
            val response  = apiService.cancelSending(link, CancelSendingArray(ids))
            response.parseArrayResponse()
        }catch (ex:Exception){
            Response.Exception(ex)
        }

    }
}
