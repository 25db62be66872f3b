/*
 * Declares the Retrofit endpoints for print forms, document sharing texts and company attachments,
 * and Retrofit generates their implementation. Several calls take a caller-supplied relative path
 * in place of a fixed URL. Each returns a Response, so a non-2xx status comes back to the caller
 * instead of being thrown.
 */
package ru.cyritec.print_form

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.print_form.PrintForm
import ru.cyritec.base_interfaces.print_form.ShareMessage
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.entities.AttachmentsResponse
import ru.cyritec.print_form.entities.DocSharingTextRequest
import ru.cyritec.print_form.entities.LinkedDocSharingTextRequest
import ru.cyritec.print_form.entities.PrintShortFromRequest
import ru.cyritec.print_form.entities.SharingText
import ru.cyritec.print_form.entities.StatementEResponse
import ru.cyritec.print_form.entities.StatementResponse

interface PrintFormAPI {
    /**
     * Streaming leaves the body unbuffered, so the caller must read and close the ResponseBody.
     * encoded = true keeps slashes in link, so one argument can span several path segments.
     */
    @Streaming
    @POST("/{link}")
    suspend fun getData(@Path(value = "link", encoded = true) link: String, @Body request: Document): Response<ResponseBody>

    /**
     * Only the parameter list tells this GET overload apart from the POST ones, so the call's
     * arguments pick the endpoint.
     */
    @GET("/{link}")
    suspend fun getData(@Path(value = "link", encoded = true) link: String): Response<ApiResponse<StatementEResponse>>

    @POST("/{link}")
    suspend fun getData(@Path(value = "link", encoded = true) link: String, @Body request: List<Long>): Response<ApiResponse<StatementResponse>>

    @POST("/{link}")
    suspend fun getPrintForm(@Path(value = "link", encoded = true) link: String, @Body request: PrintShortFromRequest): Response<ApiResponse<PrintForm>>

    /**
     * Both values go as query parameters on a POST that has no body.
     */
    @POST("/{link}")
    suspend fun getData(@Path(value = "link", encoded = true) link: String, @Query("documentVersion") ver: Int, @Query("docSourceType") type: Int): Response<ApiResponse<StatementResponse>>

    /**
     * The fixed query repeats the classifier key three times, once for each value.
     */
    @POST("/vbo-api/api/v2/printing/export/document/linkedDocument?classifier=html&classifier=text&classifier=title")
    suspend fun getLinkedDocSharingText(@Body request: LinkedDocSharingTextRequest): Response<ApiResponse<List<SharingText>>>

    @POST("/vbo-api/api/v2/printing/export/company/attachments")
    suspend fun getDocSharingText(@Body request: DocSharingTextRequest): Response<ApiResponse<ShareMessage>>

    /**
     * companyId is not marked encoded, so a slash in it is escaped, unlike in the link parameters.
     */
    @Streaming
    @POST("/vbo-api/api/v2/documents/companies/{companyId}/attachments")
    suspend fun getAttachments(@Path("companyId") companyId: String, @Body request: AttachmentsBody): Response<ApiResponse<AttachmentsResponse?>>
}
