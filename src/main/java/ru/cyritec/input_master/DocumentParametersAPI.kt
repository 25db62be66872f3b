/*
 * Retrofit interface for the document endpoints: building and resetting purpose text through POST
 * bodies, and reading required payment properties, new-document requisites and Nds through GET.
 * Each annotation holds an absolute URL, which Retrofit uses in place of the client's base URL.
 * Each method returns a retrofit2 Response, so an HTTP error status comes back as a value rather
 * than being thrown.
 */
package ru.cyritec.input_master

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.NdsResult
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.commondoc.PurposeResult
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.payment.entities.PurposeEntity
import ru.cyritec.base_interfaces.response.ApiResponse

interface DocumentParametersAPI {

    @POST("https://online.bank.example/vbo-api/api/v2/documents/purpose/full")
    suspend fun getPurposeText(@Body paymentData: PaymentEntity): Response<ApiResponse<PurposeResult>>

    @POST("https://online.bank.example/vbo-api/api/v2/documents/purpose/user-text")
    suspend fun resetPurposeText(@Body purpose: PurposeEntity): Response<ApiResponse<PurposeResult>>

    /**
     * Each query uses encoded = true, so Retrofit inserts the value without escaping it again.
     * Callers must pass text that is already URL-safe.
     */
    @GET("https://online.bank.example/vbo-api/api/v2/documents/payments/getPropertiesRequired")
    suspend fun getPropertiesRequired(
        @Query("payerAccount", encoded = true) payerAccount: String,
        @Query("recipientAccount", encoded = true) recipientAccount: String,
        @Query("payerBank", encoded = true) payerBank: String,
        @Query("recipientBank", encoded = true) recipientBank: String,
    ): Response<ApiResponse<PaymentProperties>>

    /**
     * The companyId Long is written into the path segment as its decimal text.
     */
    @GET("https://online.bank.example/vbo-api/api/v2/documents/companies/{companyId}/documents/new")
    suspend fun getRequisites(
        @Path("companyId", encoded = true) link: Long
    ): Response<ApiResponse<DocRequisites>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null ndsAmount sends only
     * ndsRate and amount.
     */
    @GET("https://online.bank.example/vbo-api/api/v2/documents/calculateNds")
    suspend fun calculateNdsRequest(
        @Query("ndsRate", encoded = true) ndsRate: String,
        @Query("ndsAmount", encoded = true) ndsAmount: String?,
        @Query("amount", encoded = true) amount: String
    ): Response<ApiResponse<NdsResult>>
}
