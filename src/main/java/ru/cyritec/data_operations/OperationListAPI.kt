/*
 * Defines the Retrofit endpoints for listing operations, statistics and statements. Most methods
 * use an encoded "/{link}" path, so the caller supplies the whole relative path. The five getData
 * overloads differ in their parameter types, and each returns its own response model inside
 * ApiResponse. Only getStatementStatus and operationsOnSignOnSend carry fixed paths. Every result
 * is wrapped in Retrofit's Response, so callers can check the HTTP status before reading the body.
 * Retrofit omits null query values from the request.
 */
package ru.cyritec.data_operations

import retrofit2.Response as RetrofitResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.base_interfaces.response.ApiResponsePage
import ru.cyritec.data_operations.entities.CardOperationsResponse
import ru.cyritec.data_operations.entities.OperationPage
import ru.cyritec.data_operations.entities.OperationResponse
import ru.cyritec.data_operations.entities.OperationTotalResponse
import ru.cyritec.data_operations.entities.StatementIdResponse
import ru.cyritec.data_operations.entities.StatementOperationStatusResponse
import ru.cyritec.data_operations.entities.StatementOperationsResponse
import ru.cyritec.data_operations.entities.StatementRequest
import ru.cyritec.data_operations.entities.StatementResponse
import ru.cyritec.data_operations.entities.StatisticsResponse

interface OperationListAPI {

    /**
     * With encoded = true, slashes and escapes in link are kept as written, so "a/b" stays a path
     * rather than becoming "a%2Fb". The leading slash resolves the path from the host root.
     */
    @POST("/{link}")
    suspend fun createStatement(
        @Path(value = "link", encoded = true) link: String,
        @Body reqBody: StatementRequest
    ): RetrofitResponse<ApiResponse<StatementResponse>>

    /**
     * Dates here go as strings under beginDate and endDate, while the other overloads send Long
     * values under dateFrom and dateTo.
     */
    @GET("/{link}")
    @JvmSuppressWildcards
    suspend fun getData(
        @Path(value = "link", encoded = true) link: String,
        @Query("pageNumber") page: Int,
        @Query("beginDate") dateFrom: String?,
        @Query("endDate") dateTo: String?
    ): RetrofitResponse<ApiResponse<CardOperationsResponse>>

    /**
     * Each list becomes repeated query keys. For example, status ["1","2"] becomes
     * status=1&status=2, and a null list adds nothing. The result is paged by pageNumber.
     */
    @GET("/{link}")
    @JvmSuppressWildcards
    suspend fun getData(
        @Path(value = "link", encoded = true) link: String,
        @Query("pageNumber") page: Int,
        @Query("search") search: String?,
        @Query("companyIds") companyId: List<String>?,
        @Query("accountNumbers") accountNumber: List<String>?,
        @Query("currency") currency: List<String>?,
        @Query("status") status: List<String>?,
        @Query("documentType") documentType: List<String>?,
        @Query("contractor") contractor: String?,
        @Query("periodType") type: Long?,
        @Query("dateFrom") dateFrom: Long?,
        @Query("dateTo") dateTo: Long?,
        @Query("fromSum") fromSum: Double?,
        @Query("toSum") toSum: Double?,
        @Query("isIncoming") isIncoming: Boolean?,
        @Query("isForSignature") isForSignature: Boolean?
    ): RetrofitResponse<ApiResponse<OperationPage<OperationResponse>>>


    /**
     * In this overload contractor is a Long, while the paged overload sends it as a String.
     */
    @GET("/{link}")
    @JvmSuppressWildcards
    suspend fun getData(
        @Path(value = "link", encoded = true) link: String,
        @Query("dateFrom") dateFrom: Long?,
        @Query("dateTo") dateTo: Long?,
        @Query("contractor") contractor: Long?,
        @Query("fromSum") fromSum: Double?,
        @Query("toSum") toSum: Double?,
        @Query("outgoings") outgoings: Boolean?,
        @Query("incomes") incomes: Boolean?
    ): RetrofitResponse<ApiResponse<OperationTotalResponse>>

    /**
     * Sends only a date range. A null bound is dropped from the query.
     */
    @GET("/{link}")
    @JvmSuppressWildcards
    suspend fun getData(
        @Path(value = "link", encoded = true) link: String,
        @Query("dateFrom") dateFrom: Long?,
        @Query("dateTo") dateTo: Long?
    ): RetrofitResponse<ApiResponse<StatisticsResponse>>

    /**
     * All four parameters are non-null, so fromSum, toSum, incomes and outgoings are always
     * present. The sums are passed as preformatted strings.
     */
    @GET("/{link}")
    @JvmSuppressWildcards
    suspend fun getData(
        @Path(value = "link", encoded = true) link: String,
        @Query("fromSum") fromSum: String,
        @Query("toSum") toSum: String,
        @Query("incomes") incomes: Boolean,
        @Query("outgoings") outgoings: Boolean
    ): RetrofitResponse<ApiResponse<StatementOperationsResponse>>

    /**
     * Uses the same beginDate and endDate keys as the card overload, but returns a
     * StatementIdResponse.
     */
    @GET("/{link}")
    @JvmSuppressWildcards
    suspend fun getDataStatementId(
        @Path(value = "link", encoded = true) link: String,
        @Query("beginDate") dateFrom: String?,
        @Query("endDate") dateTo: String?
    ): RetrofitResponse<ApiResponse<StatementIdResponse>>

    /**
     * The same requestId is sent in both the path and the query. Because this path has no leading
     * slash, it resolves against the base URL's path rather than the host root.
     */
    @GET("vbo-api/api/v2/companies/statement/{requestId}/status")
    suspend fun getStatementStatus(
        @Path(value = "requestId", encoded = true) pathRequestId: Int,
        @Query("requestId") requestId: Int
    ): RetrofitResponse<ApiResponse<StatementOperationStatusResponse>>

    /**
     * typeAndCompanyId is encoded, so it can carry a slash-joined pair as a single segment. Paging
     * uses take and offset instead of pageNumber, and the document-type key is spelled
     * "DocumentTypes" exactly as written.
     */
    @GET("vbo-api/api/v2/{typeAndCompanyId}/operationsOnSignOnSend")
    @JvmSuppressWildcards
    suspend fun operationsOnSignOnSend(
        @Path(value = "typeAndCompanyId", encoded = true) typeAndCompanyId: String,
        @Query("take") take: Int?,
        @Query("offset") offset: Int?,
        @Query("isForSign") isForSign: Boolean?,
        @Query("isForSend") isForSend: Boolean?,
        @Query("accountNumbers") accountNumbers: List<String>?,
        @Query("periodType") periodTypeId: Long?,
        @Query("currency") currency: List<String>?,
        @Query("dateFrom") dateFrom: Long?,
        @Query("dateTo") dateTo: Long?,
        @Query("fromSum") fromSum: Double?,
        @Query("toSum") toSum: Double?,
        @Query("contractor") contractor: String?,
        @Query("DocumentTypes") documentTypes: List<String>?

    ): RetrofitResponse<ApiResponse<ApiResponsePage<OperationResponse>>>
}
