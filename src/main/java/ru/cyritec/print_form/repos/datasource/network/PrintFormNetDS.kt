/*
 * Fetches print-form data over the network and turns each HTTP reply into a Success or Error
 * result object. Each method asks the NetworkClient for a PrintFormAPI client and makes one call.
 * Most methods then unwrap the reply in the same way. An HTTP failure or a missing body gives an
 * Error with the HTTP code and message. A nonzero server resultCode gives an Error with that code
 * and the server's message. A zero code with a present resultObject gives a Success holding that
 * object cast to the expected type. Only getPdf skips this envelope and returns raw bytes.
 */
package ru.cyritec.print_form.repos.datasource.network

import java.io.IOException
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.print_form.PrintForm
import ru.cyritec.base_interfaces.print_form.ShareMessage
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.print_form.PrintFormAPI
import ru.cyritec.print_form.entities.ApiAttachmentResponse
import ru.cyritec.print_form.entities.ApiEPrintFormResponse
import ru.cyritec.print_form.entities.ApiPrintFormResponse
import ru.cyritec.print_form.entities.ApiSmsPdfResponse
import ru.cyritec.print_form.entities.ApiStatementResponse
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.entities.AttachmentsResponse
import ru.cyritec.print_form.entities.DocSharingTextRequest
import ru.cyritec.print_form.entities.DocSharingTextResponse
import ru.cyritec.print_form.entities.LinkedDocSharingTextRequest
import ru.cyritec.print_form.entities.LinkedDocSharingTextResponse
import ru.cyritec.print_form.entities.PrintShortFromRequest
import ru.cyritec.print_form.entities.SharingText
import ru.cyritec.print_form.entities.StatementEResponse
import ru.cyritec.print_form.entities.StatementResponse
import ru.cyritec.print_form.repos.datasource.PrintFormDataSource

/**
 * Keeps no state besides the injected NetworkClient, and every method fetches its API client
 * again, so the methods can be called in any order.
 */
class PrintFormNetDS(private val retro: NetworkClient) : PrintFormDataSource {

    /**
     * Passes companyId as a separate argument next to the full request body. For example, HTTP 200
     * with resultCode 3 and message "m" becomes Error(3, "m"), while resultCode 0 with an object
     * becomes Success.
     */
    override suspend fun getAttachment(request: AttachmentsBody): ApiAttachmentResponse<AttachmentsResponse> {
        val network = retro.getClientSingle(PrintFormAPI::class.java)
        val response = network.getAttachments(request.companyId, request)
        return if (response.isSuccessful && response.body() != null) {
            val body = response.body() as? ApiResponse<*>
            // The resultCode is checked before resultObject, so a nonzero server code wins even
            // when an object is also present.
            if (body?.resultCode != 0L)
                // The Long resultCode is narrowed with toInt, which keeps only its low 32 bits
                // when the value is outside the Int range.
                ApiAttachmentResponse.Error(body!!.resultCode.toInt(), body.resultMessage)
            else if (body?.resultObject != null)
                // The cast is checked at runtime against AttachmentsResponse, so a payload of
                // another type throws ClassCastException.
                ApiAttachmentResponse.Success(body.resultObject as AttachmentsResponse)
            else
                ApiAttachmentResponse.Error(response.code(), response.message())
        } else
            ApiAttachmentResponse.Error(response.code(), response.message())
    }

    override suspend fun getDocSharingText(request: DocSharingTextRequest): DocSharingTextResponse<ShareMessage> {
        val network = retro.getClientSingle(PrintFormAPI::class.java)
        val response = network.getDocSharingText(request)
        return if (response.isSuccessful && response.body() != null) {
            val body = response.body() as? ApiResponse<*>
            if (body?.resultCode != 0L)
                DocSharingTextResponse.Error(body!!.resultCode.toInt(), body.resultMessage)
            else if (body?.resultObject != null)
                // When resultCode is 0 but resultObject is null, the next branch reports the HTTP
                // status instead, so a 200 reply without an object still becomes Error(200,
                // message).
                DocSharingTextResponse.Success(body.resultObject as ShareMessage)
            else
                DocSharingTextResponse.Error(response.code(), response.message())
        } else
            DocSharingTextResponse.Error(response.code(), response.message())
    }

    override suspend fun getLinkedDocSharingText(request: LinkedDocSharingTextRequest): LinkedDocSharingTextResponse<List<SharingText>> {
        val network = retro.getClientSingle(PrintFormAPI::class.java)
        val response = network.getLinkedDocSharingText(request)
        return if (response.isSuccessful && response.body() != null) {
            val body = response.body() as? ApiResponse<*>
            if (body?.resultCode != 0L)
                LinkedDocSharingTextResponse.Error(body!!.resultCode.toInt(), body.resultMessage)
            else if (body?.resultObject != null)
                // This cast can only check that the object is a List, because element types are
                // erased. A wrong element type shows up later, at the point where an element is
                // used as SharingText.
                LinkedDocSharingTextResponse.Success(body.resultObject as List<SharingText>)
            else
                LinkedDocSharingTextResponse.Error(response.code(), response.message())
        } else
            LinkedDocSharingTextResponse.Error(response.code(), response.message())
    }

    /**
     * The body is read with bytes(), which may throw IOException, and this method declares that
     * exception rather than catching it.
     */
    @Throws(IOException::class)
    override suspend fun getPdf(link: String, request: Document): ApiSmsPdfResponse<Any> {
        val api = retro.getClientSingle(PrintFormAPI::class.java)
        // Uses the getData overload that takes a Document. Both loadData variants and the
        // one-argument getPrintForm call the same method name with other parameters.
        val response = api.getData(link, request)
        return if (response.isSuccessful && response.body() != null) {
            val pdfBody = response.body()
            // The body is not parsed as an ApiResponse. Its raw bytes become the Success payload,
            // so any 2xx reply with a body counts as a success here.
            ApiSmsPdfResponse.Success(pdfBody!!.bytes())
        } else
            ApiSmsPdfResponse.Error(response.code(), response.message())
    }

    /**
     * This getPrintForm overload sends a PrintShortFromRequest to the given link and expects a
     * PrintForm payload. The one-argument overload below expects a StatementEResponse instead.
     */
    override suspend fun getPrintForm(link: String, request: PrintShortFromRequest): ApiPrintFormResponse<PrintForm> {
        val api = retro.getClientSingle(PrintFormAPI::class.java)
        val response = api.getPrintForm(link, request)
        return if (response.isSuccessful && response.body() != null) {
            val body = response.body() as? ApiResponse<*>
            if (body?.resultCode != 0L)
                ApiPrintFormResponse.Error(body!!.resultCode.toInt(), body.resultMessage)
            else if (body?.resultObject != null)
                ApiPrintFormResponse.Success(body.resultObject as PrintForm)
            else
                ApiPrintFormResponse.Error(response.code(), response.message())
        } else
            ApiPrintFormResponse.Error(response.code(), response.message())
    }

    /**
     * Sends the list of Long values through getData unchanged, with no local check for an empty
     * list.
     */
    override suspend fun loadData(link: String, request: List<Long>): ApiStatementResponse<StatementResponse> {
        val api = retro.getClientSingle(PrintFormAPI::class.java)
        val response = api.getData(link, request)
        return if (response.isSuccessful && response.body() != null) {
            val body = response.body() as? ApiResponse<*>
            if (body?.resultCode != 0L)
                ApiStatementResponse.Error(body!!.resultCode.toInt(), body.resultMessage)
            else if (body?.resultObject != null)
                ApiStatementResponse.Success(body.resultObject as StatementResponse)
            else
                ApiStatementResponse.Error(response.code(), response.message())
        } else
            ApiStatementResponse.Error(response.code(), response.message())
    }

    /**
     * Calls getData with only the link and no request body, then unwraps the reply like the other
     * envelope-based methods.
     */
    override suspend fun getPrintForm(link: String): ApiEPrintFormResponse<StatementEResponse> {
        val api = retro.getClientSingle(PrintFormAPI::class.java)
        val response = api.getData(link)
        return if (response.isSuccessful && response.body() != null) {
            val body = response.body() as? ApiResponse<*>
            if (body?.resultCode != 0L)
                ApiEPrintFormResponse.Error(body!!.resultCode.toInt(), body.resultMessage)
            else if (body?.resultObject != null)
                ApiEPrintFormResponse.Success(body.resultObject as StatementEResponse)
            else
                ApiEPrintFormResponse.Error(response.code(), response.message())
        } else
            ApiEPrintFormResponse.Error(response.code(), response.message())
    }

    /**
     * Passes ver and type straight to getData without range checks, and unwraps the reply exactly
     * as the list-based loadData does.
     */
    override suspend fun loadData(link: String, ver: Int, type: Int): ApiStatementResponse<StatementResponse> {
        val api = retro.getClientSingle(PrintFormAPI::class.java)
        val response = api.getData(link, ver, type)
        return if (response.isSuccessful && response.body() != null) {
            val body = response.body() as? ApiResponse<*>
            if (body?.resultCode != 0L)
                ApiStatementResponse.Error(body!!.resultCode.toInt(), body.resultMessage)
            else if (body?.resultObject != null)
                ApiStatementResponse.Success(body.resultObject as StatementResponse)
            else
                ApiStatementResponse.Error(response.code(), response.message())
        } else
            ApiStatementResponse.Error(response.code(), response.message())
    }
}
