/*
 * Retrofit interface for the letters feature. It covers creating and editing letter drafts,
 * deleting drafts, and creating, editing and reading templates. It also fetches a letter's
 * electronic form, lists letters, counts unread ones and marks letters read. Every call is a
 * suspend function returning the raw Response around ApiResponse, so callers check the HTTP status
 * and the body themselves.
 */
package ru.cyritec.letters.domain

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.letters.datasource.CreateLetterRequest
import ru.cyritec.letters.datasource.CreateLetterTemplateRequest
import ru.cyritec.letters.datasource.GetTemplateLetterResponse
import ru.cyritec.letters.entities.GetElFormResponse
import ru.cyritec.letters.entities.GetLettersResponse
import ru.cyritec.letters.entities.GetUnreadCountResponse
import ru.cyritec.payment_forms.data.datasource.remote.PaymentAPI

/**
 * The bank's letters endpoints, as LettersDS calls them. resultObject may be absent, so each
 * payload is nullable; the leading slash resolves every path from the host root, like DepartmentsAPI.
 */
interface LettersAPI {

    /**
     * Creating a letter answers with PaymentResultFull, the same result type the payment API uses.
     */
    @POST("/vbo-api/api/v2/documents/companies/{companyId}/letters/create")
    suspend fun createLetter(
        @Path("companyId") companyId: String,
        @Body request: CreateLetterRequest
    ): Response<ApiResponse<PaymentAPI.PaymentResultFull?>>

    /**
     * Editing a draft sends the same request body as creation, with the draft id in the path.
     */
    @PUT("/vbo-api/api/v2/documents/companies/{companyId}/drafts/letter/{letterId}")
    suspend fun editLetter(
        @Path("companyId") companyId: String,
        @Path("letterId") letterId: String,
        @Body request: CreateLetterRequest
    ): Response<ApiResponse<PaymentAPI.PaymentResultFull?>>

    /**
     * The document type is a path segment, so the same path shape serves whatever type the caller
     * passes.
     */
    @DELETE("/vbo-api/api/v2/documents/companies/{companyId}/drafts/{draftId}/{documentType}")
    suspend fun deleteLetter(
        @Path("companyId") companyId: String,
        @Path("draftId") draftId: String,
        @Path("documentType") documentType: String
    ): Response<ApiResponse<Any?>>

    /**
     * Template calls send CreateLetterTemplateRequest and type the payload only as Any?.
     */
    @POST("/vbo-api/api/v2/documents/companies/{companyId}/templates/letter")
    suspend fun createTemplate(
        @Path("companyId") companyId: String,
        @Body request: CreateLetterTemplateRequest
    ): Response<ApiResponse<Any?>>

    /**
     * Editing and reading a template share this path and differ only in the HTTP method.
     */
    @PUT("/vbo-api/api/v2/documents/companies/{companyId}/drafts/{templateId}/letter")
    suspend fun editTemplate(
        @Path("companyId") companyId: String,
        @Path("templateId") templateId: String,
        @Body request: CreateLetterTemplateRequest
    ): Response<ApiResponse<Any?>>

    @GET("/vbo-api/api/v2/documents/companies/{companyId}/drafts/{templateId}/letter")
    suspend fun getTemplate(
        @Path("companyId") companyId: String,
        @Path("templateId") templateId: String
    ): Response<ApiResponse<GetTemplateLetterResponse?>>

    /**
     * id, documentType, documentVersion and sourceType are all sent as query parameters to select
     * one form.
     */
    @GET("/vbo-api/api/v2/companies/{companyId}/documents/elform")
    suspend fun getElForm(
        @Path("companyId") companyId: String,
        @Query("id") id: Int,
        @Query("documentType") documentType: Int,
        @Query("documentVersion") documentVersion: Int,
        @Query("sourceType") sourceType: Int
    ): Response<ApiResponse<GetElFormResponse?>>

    /**
     * companies holds the indexed keys companyIds[0], companyIds[1], ...
     */
    @GET("/vbo-api/api/v2/companies/letters")
    suspend fun getLetters(
        @Query("periodType") periodType: Int,
        @Query("dateFrom") dateFrom: Long,
        @Query("dateTo") dateTo: Long,
        @QueryMap companies: Map<String, String>,
        @Query("onlyUnread") onlyUnread: Boolean
    ): Response<ApiResponse<GetLettersResponse?>>

    /**
     * Here companyId is a query parameter, unlike the path parameter used by the company-scoped
     * endpoints.
     */
    @GET("/vbo-api/api/v2/letters/unread/count")
    suspend fun getUnreadCount(
        @Query("companyId") companyId: String
    ): Response<ApiResponse<GetUnreadCountResponse?>>

    /**
     * ids holds the indexed keys letterIds[0], letterIds[1], ...
     */
    @POST("/vbo-api/api/v2/companies/letters/markAsRead")
    suspend fun markAsRead(
        @QueryMap ids: Map<String, @JvmSuppressWildcards Any>
    ): Response<ApiResponse<Any?>>
}
