/*
 * Declares two Retrofit calls: one creates a payment and one updates a saved draft. Both send a
 * PaymentEntity body and get back a PaymentResultFull wrapped in ApiResponse. Both use absolute
 * URLs, so Retrofit ignores the client's base URL, and both attach the same fixed headers.
 */
package ru.cyritec.payment_forms.data.datasource.remote

import androidx.annotation.Keep

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.payment.ValidationError
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.response.ApiResponse

interface PaymentAPI {
    companion object {
        /**
         * Both calls share this value for their three timeout headers, so the headers stay in
         * step.
         */
        private const val CUSTOM_TIMEOUT = 300
    }

    @POST("https://online.bank.example/vbo-api/api/v2/documents/companies/{companyId}/payments/{type}")
    @Headers(
        "HEADER_ERROR_EMPTY_BODY_NAME:HEADER_ERROR_EMPTY_BODY_VALUE",
        "CONNECT_TIMEOUT:$CUSTOM_TIMEOUT",
        "READ_TIMEOUT:$CUSTOM_TIMEOUT",
        "WRITE_TIMEOUT:$CUSTOM_TIMEOUT"
    )
    /**
     * The type value goes into the path without URL encoding, so it must already be URL-safe.
     */
    suspend fun createPayment(
        @Path("companyId", encoded = true) companyId: Long,
        @Path("type", encoded = true) type: String,
        @Body value: PaymentEntity
    ): Response<ApiResponse<PaymentResultFull>>

    /**
     * Uses the same body, headers and result as createPayment, but sends a PUT to an existing
     * draft chosen by draftId.
     */
    @PUT("https://online.bank.example/vbo-api/api/v2/documents/companies/{companyId}/drafts/{type}/{draftId}")
    @Headers(
        "HEADER_ERROR_EMPTY_BODY_NAME:HEADER_ERROR_EMPTY_BODY_VALUE",
        "CONNECT_TIMEOUT:$CUSTOM_TIMEOUT",
        "READ_TIMEOUT:$CUSTOM_TIMEOUT",
        "WRITE_TIMEOUT:$CUSTOM_TIMEOUT"
    )
    suspend fun savePayment(
        @Path("companyId", encoded = true) companyId: Long,
        @Path("type", encoded = true) type: String,
        @Path("draftId", encoded = true) draftId: Long,
        @Body value: PaymentEntity
    ): Response<ApiResponse<PaymentResultFull>>

    @Keep
    data class PaymentResultFull(
        val id: Long? = null,
        val documentId: Long? = null,
        val documentType: Int? = null,
        val documentVersion: Int? = null,
        val sourceType: Int? = null,
        val signObjectType: Int? = null,
        val linkedDocuments: List<PaymentResult>? = null,
        val arrayData: List<ValidationError>? = null
    )
}
