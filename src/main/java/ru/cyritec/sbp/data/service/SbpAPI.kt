/*
 * Declares the Retrofit endpoints for fast-payment operations under /vbo-api/api/v2. They cover
 * company registration, business-to-customer transfers, customer-to-business QR codes, payment
 * operations and their refunds, and reference dictionaries. Every method is a suspend call that
 * returns the raw Retrofit Response with its body wrapped in ApiResponse, so callers check the
 * HTTP status before reading the payload. Several GET/DELETE or POST/PUT pairs share a path and
 * differ only in verb. Paged lists come back inside SbpPageResponse.
 */
package ru.cyritec.sbp.data.service

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.sbp.data.service.request.CheckRegistrationRequest
import ru.cyritec.sbp.data.service.request.CreatePaymentRequest
import ru.cyritec.sbp.data.service.request.CreateQrRequest
import ru.cyritec.sbp.data.service.request.GetQrRequest
import ru.cyritec.sbp.data.service.request.GetTspListRequest
import ru.cyritec.sbp.data.service.request.GetTspRequest
import ru.cyritec.sbp.data.service.request.OperationSbpRequest
import ru.cyritec.sbp.data.service.request.RefundRequest
import ru.cyritec.sbp.data.service.request.RegisterRequest
import ru.cyritec.sbp.data.service.response.BanksNspkResponse
import ru.cyritec.sbp.data.service.response.BanksResponse
import ru.cyritec.sbp.data.service.response.CreateRefundResponse
import ru.cyritec.sbp.data.service.response.OperationSbpResponse
import ru.cyritec.sbp.data.service.response.OperationStatusSbpResponse
import ru.cyritec.sbp.data.service.response.PaymentSbpResponse
import ru.cyritec.sbp.data.service.response.QrResponse
import ru.cyritec.sbp.data.service.response.SbpPageResponse
import ru.cyritec.sbp.data.service.response.TspResponse
import ru.cyritec.sbp.data.service.response.account.StatusRegistrationAccountsResponse
import ru.cyritec.sbp.data.service.response.product.tsp.TspListResponse
import ru.cyritec.sbp.data.service.response.registration.AddressSuggestionResponse
import ru.cyritec.sbp.data.service.response.registration.CheckRegistrationResponse
import ru.cyritec.sbp.data.service.response.registration.MccCodesResponse
import ru.cyritec.sbp.data.service.response.registration.RegisterResponse

interface SbpAPI {

    @GET("/vbo-api/api/v2/dictionaries/mccCodes")
    suspend fun getMccCodes(): Response<ApiResponse<MccCodesResponse>>

    /**
     * Despite the method name, this calls the checkPaymentAvailable endpoint and passes companyId
     * as a query parameter.
     */
    @GET("/vbo-api/api/v2/fps/b2c/checkPaymentAvailable")
    suspend fun getAccountsRegistration(
        @Query("companyId")
        companyId: String
    ): Response<ApiResponse<StatusRegistrationAccountsResponse>>

    @POST("/vbo-api/api/v2/fps/b2c/documents/registration")
    suspend fun checkRegistration(
        @Body body: CheckRegistrationRequest
    ): Response<ApiResponse<CheckRegistrationResponse>>

    @POST("/vbo-api/api/v2/documents/companies/fps/registration")
    suspend fun register(
        @Body body: RegisterRequest
    ): Response<ApiResponse<RegisterResponse>>

    @POST("/vbo-api/api/v2/fps/b2c/tsp")
    suspend fun getTspList(
        @Body request: GetTspListRequest
    ): Response<ApiResponse<TspListResponse>>

    @POST("/vbo-api/api/v2/documents/companies/fps/b2cTransfer")
    suspend fun createPayment(
        @Body request: CreatePaymentRequest
    ): Response<ApiResponse<PaymentSbpResponse>>

    /**
     * page defaults to 0. If a caller passes null, Retrofit leaves pageNumber out of the URL
     * entirely.
     */
    @GET("/vbo-api/api/v2/fps/c2b/banks")
    suspend fun getAllBanks(
        @Query("pageNumber") page: Int? = 0
    ): Response<ApiResponse<BanksResponse>>

    @GET("/vbo-api/api/v2/address/suggest")
    suspend fun getAddressSuggestions(
        @Query("addressString") addressString: String
    ): Response<ApiResponse<AddressSuggestionResponse>>

    /**
     * Shares its path with removeOperation below. The Kotlin parameters list externalId before
     * companyId, the reverse of the URL order, so positional callers must follow the signature,
     * not the path. Retrofit drops null query values from the request.
     */
    @GET("/vbo-api/api/v2/fps/c2b/qr/refunds/companies/{companyId}/documents/external/{externalId}")
    suspend fun getOperation(@Path("externalId") externalId: Long,
                             @Path("companyId") companyId: String,
                             @Query("documentVersion") documentVersion: Int?,
                             @Query("sourceType") sourceType: Int?,
                             @Query("documentType") documentType: Int?): Response<ApiResponse<OperationStatusSbpResponse>>

    /**
     * Same URL and query parameters as getOperation, but sent as DELETE, and the payload is an
     * OperationSbpResponse rather than a status.
     */
    @DELETE("/vbo-api/api/v2/fps/c2b/qr/refunds/companies/{companyId}/documents/external/{externalId}")
    suspend fun removeOperation(@Path("externalId") externalId: Long,
                                @Path("companyId") companyId: String,
                                @Query("documentVersion") documentVersion: Int?,
                                @Query("sourceType") sourceType: Int?,
                                @Query("documentType") documentType: Int?): Response<ApiResponse<OperationSbpResponse>>

    /**
     * Listing goes through POST so the filter travels in the body. pageNumber is always sent,
     * while a null pageSize is left out of the URL.
     */
    @POST("/vbo-api/api/v2/fps/c2b/qr/operations")
    suspend fun getOperations(@Query("pageNumber") pageNumber: Int,
                              @Query("pageSize") pageSize: Int?,
                              @Body filter: OperationSbpRequest): Response<ApiResponse<SbpPageResponse<OperationSbpResponse>>>

    /**
     * externalId is nullable in the signature, but Retrofit rejects a null path value with an
     * exception, so a real id is required. sourceType is a Long here, unlike the Int used by
     * getOperation.
     */
    @GET("/vbo-api/api/v2/fps/c2b/qr/refunds/companies/{companyId}/documents/external/{externalId}/status")
    suspend fun getStatusRefund(@Path("companyId") companyId: String,
                                @Path("externalId") externalId: Long?,
                                @Query("documentVersion") documentVersion: Int?,
                                @Query("sourceType") sourceType: Long?,
                                @Query("documentType") documentType: Int?): Response<ApiResponse<OperationStatusSbpResponse>>

    /**
     * POST creates a refund for the given retailer. updateOperation sends the same RefundRequest
     * to the same path with PUT.
     */
    @POST("/vbo-api/api/v2/fps/c2b/qr/refunds/companies/{companyId}/retailers/{retailerId}")
    suspend fun refundOperation(@Path("companyId") companyId: String,
                                @Path("retailerId") retailerId: String,
                                @Body filter: RefundRequest): Response<ApiResponse<CreateRefundResponse>>

    @PUT("/vbo-api/api/v2/fps/c2b/qr/refunds/companies/{companyId}/retailers/{retailerId}")
    suspend fun updateOperation(@Path("companyId") companyId: String,
                                @Path("retailerId") retailerId: String,
                                @Body filter: RefundRequest): Response<ApiResponse<CreateRefundResponse>>

    /**
     * createQr and updateQr share one path and one request type and differ only in POST versus
     * PUT.
     */
    @POST("/vbo-api/api/v2/fps/c2b/qr")
    suspend fun createQr(@Body filter: CreateQrRequest): Response<ApiResponse<QrResponse>>

    @PUT("/vbo-api/api/v2/fps/c2b/qr")
    suspend fun updateQr(@Body filter: CreateQrRequest): Response<ApiResponse<QrResponse>>

    /**
     * includePayload defaults to true, so includePayload=true is sent unless the caller passes
     * false.
     */
    @POST("/vbo-api/api/v2/fps/c2b/qr/list")
    suspend fun getQrList(@Query("includePayload") includePayload: Boolean = true, @Body filter: GetQrRequest): Response<ApiResponse<SbpPageResponse<QrResponse>>>

    /**
     * Overloads getTspList. It has the same Kotlin name as the b2c tsp call above but a different
     * endpoint and return type. Kotlin picks the overload from the argument types, and paging
     * defaults to page 0 with 20 items.
     */
    @POST("/vbo-api/api/v2/fps/c2b/retailers")
    suspend fun getTspList(@Query("pageNumber") pageNumber: Int = 0, @Query("pageSize") pageSize: Int = 20, @Body request: GetTspRequest): Response<ApiResponse<SbpPageResponse<TspResponse>>>

    /**
     * Dictionary of banks for b2c transfers, fetched without parameters.
     */
    @GET("/vbo-api/api/v2/dictionaries/BanksFpsB2c")
    suspend fun getNspkBanks(): Response<ApiResponse<BanksNspkResponse>>
}
