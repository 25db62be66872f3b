/*
 * Retrofit declaration of the SMS notification endpoints for one company account: read the current
 * settings, update them, and query an in-progress state. Every method is a suspend call that
 * returns the raw Response around ApiResponse, so callers inspect the HTTP status and body
 * themselves.
 */
package ru.cyritec.sms

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.sms.entities.SmsItems
import ru.cyritec.sms.entities.SmsRequest
import ru.cyritec.sms.entities.SmsSaveResponse

interface SmsAPI {
    @GET("/vbo-api/api/v2/companies/{companyId}/accounts/{accountId}/notifications/sms")
    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    suspend fun getSms(
        @Path("companyId") companyId: String,
        @Path("accountId") accountId: String
    ): Response<ApiResponse<SmsItems>>

    @PUT("/vbo-api/api/v2/companies/{companyId}/accounts/{accountId}/notifications/sms")
    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    /**
     * typeOperation goes in the query string, while the settings travel in the request body.
     */
    suspend fun updateSms(
        @Path("companyId") companyId: String,
        @Path("accountId") accountId: String,
        @Query("typeOperation") type: Int,
        @Body request: SmsRequest
    ): Response<ApiResponse<SmsSaveResponse>>

    @GET("/vbo-api/api/v2/companies/{companyId}/accounts/{accountId}/notifications/sms/in-progress")
    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    suspend fun getStatusSms(
        @Path("companyId") companyId: String,
        @Path("accountId") accountId: String
    ): Response<ApiResponse<SmsSaveResponse>>

    companion object {
        // This is a const String so it can be interpolated into annotation arguments, which must
        // be compile-time constants; all three timeout headers on every method use it.
        private const val TIME = "120"
    }
}
