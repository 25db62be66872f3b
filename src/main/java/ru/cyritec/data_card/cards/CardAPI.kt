/*
 * Declares Retrofit endpoints for a card section of a company-account API. They read a card's
 * info, list cards with filters, and read, create or replace a card's SMS/email settings. Each
 * call is a suspend function that returns the raw Retrofit Response. HTTP error codes therefore
 * arrive as a response to check, not as an exception, and any body is wrapped in ApiResponse.
 * Every path starts with a slash, so Retrofit resolves it against the base URL's host and drops
 * any path the base URL has.
 */
package ru.cyritec.data_card.cards

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.cyritec.base_interfaces.card.CardResponse
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.data_card.cards.entities.CardInfo
import ru.cyritec.data_card.cards.entities.SmsEmailInfo
import ru.cyritec.data_card.cards.entities.SmsEmailRequest

interface CardAPI {

    /**
     * A null companyId, accountId or cardId makes Retrofit throw before any request is sent,
     * because path parameters must not be null.
     */
    @GET("/vbo-api/api/v2/companies/{companyId}/accounts/{accountId}/customCards/{cardId}/info")
    suspend fun getDataInfo(
        @Path("companyId") companyId: String?,
        @Path("accountId") accountId: String?,
        @Path("cardId") cardId: String?
    ): Response<ApiResponse<CardInfo>>

    /**
     * The accountNumber placeholder is filled from the accountId argument, and makeSmsInfo and
     * updateSmsInfo use the same URL.
     */
    @GET("/vbo-api/api/v2/companies/{companyId}/accounts/{accountNumber}/cards/{cardId}/inform")
    suspend fun getSmsEmailInfo(
        @Path("companyId") companyId: String?,
        @Path("accountNumber") accountId: String?,
        @Path("cardId") cardId: String?
    ): Response<ApiResponse<SmsEmailInfo>>

    /**
     * The type segment is URL-encoded, so a value containing a slash becomes %2F rather than extra
     * path levels. Null query values are left out, and each list element adds its own repeated
     * key: currency=[RUB, USD] gives currency=RUB&currency=USD.
     */
    @GET("/vbo-api/api/v2/companies/{companyId}/accounts/{accountId}/{type}")
    suspend fun getData(
        @Path("companyId") companyId: String?,
        @Path("accountId") accountId: String?,
        @Path("type") type: String?,
        // фильтры
        @Query("dateFrom") dateFrom: String?,
        @Query("dateTo") dateTo: String?,
        @Query("currency") currency: List<String>?,
        @Query("ownerName") ownerName: List<String>?,
        @Query("accountNumber") accountNumber: List<String>?,
        @Query("status") status: List<String>?,
        @Query("periodType") periodType: Int?
    ): Response<ApiResponse<List<CardResponse>>>

    /**
     * Builds the same request as the overload above but without periodType, and Kotlin chooses
     * between the two by whether that argument is passed.
     */
    @GET("/vbo-api/api/v2/companies/{companyId}/accounts/{accountNumber}/{extra}")
    suspend fun getData(
        @Path("companyId") companyId: String?,
        @Path("accountNumber") accountId: String?,
        @Path("extra") extra: String?,
        // фильтры
        @Query("dateFrom") dateFrom: String?,
        @Query("dateTo") dateTo: String?,
        @Query("currency") currency: List<String>?,
        @Query("ownerName") ownerName: List<String>?,
        @Query("accountNumber") accountNumber: List<String>?,
        @Query("status") status: List<String>?,
    ): Response<ApiResponse<List<CardResponse>>>

    /**
     * Sent as POST; a null request makes Retrofit throw before sending, because a body parameter
     * must not be null.
     */
    @POST("/vbo-api/api/v2/companies/{companyId}/accounts/{accountNumber}/cards/{cardId}/inform")
    suspend fun makeSmsInfo(
        @Path("companyId") companyId: String?,
        @Path("accountNumber") accountId: String?,
        @Path("cardId") cardId: String?,
        @Body request: SmsEmailRequest?
    ): Response<ApiResponse<PaymentResult>>

    /**
     * Differs from makeSmsInfo only by using PUT, and both return a PaymentResult inside
     * ApiResponse.
     */
    @PUT("/vbo-api/api/v2/companies/{companyId}/accounts/{accountNumber}/cards/{cardId}/inform")
    suspend fun updateSmsInfo(
        @Path("companyId") companyId: String?,
        @Path("accountNumber") accountId: String?,
        @Path("cardId") cardId: String?,
        @Body request: SmsEmailRequest?
    ): Response<ApiResponse<PaymentResult>>
}
