/*
 * Declares the Retrofit service for the fx-online backend, with one suspend method per HTTP call
 * under /vbo-api/api/v2. Each method returns the raw Response around an ApiResponse envelope, so a
 * non-2xx status arrives as a value rather than as an exception. Callers must check the status and
 * unwrap the payload themselves. Most calls carry the company id as a path segment, but the status
 * history, rate subscription and event logging calls do not.
 */
package ru.cyritec.fx_online.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.fx_online.data.entities.CreateDocumentRequestBody
import ru.cyritec.fx_online.data.entities.FxAccountResponse
import ru.cyritec.fx_online.data.entities.FxDocumentStatusRequestBody
import ru.cyritec.fx_online.data.entities.FxDocumentStatusResponse
import ru.cyritec.fx_online.data.entities.FxHistoryRequestBody
import ru.cyritec.fx_online.data.entities.FxHistoryResponse
import ru.cyritec.fx_online.data.entities.RatesSubscriptionResponse
import ru.cyritec.fx_online.data.entities.deal.DocumentInfo
import ru.cyritec.fx_online.data.entities.deal.DocumentSignStatus
import ru.cyritec.fx_online.data.entities.deal.FxDealRequestBody
import ru.cyritec.fx_online.data.entities.docs.CancelDocumentRequestBody
import ru.cyritec.fx_online.data.entities.docs.FxDocument
import ru.cyritec.fx_online.data.entities.event_log.LogEventRequestBody
import ru.cyritec.fx_online.data.entities.event_log.LogEventResult

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path that the base URL has.
 */
interface FxOnlineAPI {
    /**
     * encoded = true stops Retrofit from escaping companyId, so the caller must pass a value that
     * is already URL-safe. The same holds for every other method here that sets encoded = true.
     */
    @GET("/vbo-api/api/v2/accounts/fx/list/company/{companyId}")
    suspend fun getFxAccounts(@Path(value = "companyId", encoded = true) companyId: String): Response<ApiResponse<FxAccountResponse>>

    @POST("/vbo-api/api/v2/documents/companies/{companyId}/fx-online/sign/status")
    suspend fun checkSignStatus(
        @Path(value = "companyId", encoded = true) companyId: String,
        @Body docInfo: DocumentInfo
    ): Response<ApiResponse<DocumentSignStatus>>

    @POST("/vbo-api/api/v2/companies/{companyId}/fx-online/list")
    suspend fun getFxHistory(
        @Path(value = "companyId", encoded = true) companyId: String,
        @Body filter: FxHistoryRequestBody
    ): Response<ApiResponse<FxHistoryResponse>>

    @POST("/vbo-api/api/v2/companies/documents/getDocumentStatusHistory")
    suspend fun loadDocStatus(
        @Body body: FxDocumentStatusRequestBody
    ): Response<ApiResponse<FxDocumentStatusResponse>>

    /**
     * Unlike the other company paths, companyId here is not marked encoded, so Retrofit escapes
     * it. Every query parameter has a non-null default, so it is always sent even when the caller
     * omits it.
     */
    @GET("/vbo-api/api/v2/companies/{companyId}/documents/elform")
    suspend fun loadDocument(
        @Path("companyId") companyId: String = "",
        @Query("id") id: Long = 0L,
        @Query("documentType") documentType: Int = 0,
        @Query("documentVersion") documentVersion: Int = 0,
        @Query("sourceType") sourceType: Int = 0,
        @Query("isAttachment") isAttachment: Boolean = false
    ): Response<ApiResponse<FxDocument>>

    /**
     * ApiResponse is star-projected, so the payload is untyped and callers can rely only on the
     * envelope and the HTTP status.
     */
    @POST("/vbo-api/api/v2/documents/companies/{companyId}/drafts/cancel")
    suspend fun cancelDocument(
        @Path(value = "companyId", encoded = true) companyId: String,
        @Body cancelBody: CancelDocumentRequestBody
    ): Response<ApiResponse<*>>

    @GET("/vbo-api/api/v2/accounts/fx-online/rates/subscription")
    suspend fun getRatesSubscription(): Response<ApiResponse<RatesSubscriptionResponse>>

    /**
     * As with cancelDocument, the payload of the result is untyped.
     */
    @POST("/vbo-api/api/v2/documents/companies/{companyId}/fx-online/deal")
    suspend fun createDeal(
        @Path(value = "companyId", encoded = true) companyId: String,
        @Body requestBody: FxDealRequestBody
    ): Response<ApiResponse<*>>

    @POST("/vbo-api/api/v2/fx-online/log-event")
    suspend fun logEvent(
        @Body requestBody: LogEventRequestBody
    ): Response<ApiResponse<LogEventResult>>

    @POST("/vbo-api/api/v2/documents/companies/{companyId}/fx-online/notifications")
    suspend fun createFxOnlineNotificationDocument(
        @Path(value = "companyId", encoded = true) companyId: String,
        @Body requestBody: CreateDocumentRequestBody
    ): Response<ApiResponse<PaymentResult>>
}
