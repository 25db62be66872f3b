/*
 * Declares the Retrofit endpoints for mobile keys: requesting a key for a company, listing
 * demands, requesting an SMS confirmation code, confirming or cancelling a key, and fetching a
 * demand's verification data. Each call is a suspend function that returns the raw Retrofit
 * Response around an ApiResponse, so callers must check the HTTP status themselves.
 */
package ru.cyritec.paycontrol_extensions.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.paycontrol_extensions.data.entities.confirm.ConfirmData
import ru.cyritec.paycontrol_extensions.data.entities.demands.KeysDemandsResponse
import ru.cyritec.paycontrol_extensions.data.entities.key.confirm.ConfirmOrCancelRequest
import ru.cyritec.paycontrol_extensions.data.entities.key.request.KeyRequest
import ru.cyritec.paycontrol_extensions.data.entities.key.sms.ConfirmSmsRequest

interface MobileKeyAPI {
    /**
     * Only the three POST calls carry these three timeout headers, each set to CUSTOM_TIMEOUT; the
     * GET calls send none.
     */
    @Headers(
        "CONNECT_TIMEOUT:$CUSTOM_TIMEOUT",
        "READ_TIMEOUT:$CUSTOM_TIMEOUT",
        "WRITE_TIMEOUT:$CUSTOM_TIMEOUT"
    )
    @POST("/vbo-api/api/v2/mobile-key/companies/{companyId}/key")
    suspend fun getKeyRequest(
        @Path("companyId", encoded = true) companyId: String,
        @Body body: KeyRequest
    ): Response<ApiResponse<String>>

    @GET("/vbo-api/api/v2/mobile-key/demands")
    suspend fun getKeysDemands(): Response<ApiResponse<KeysDemandsResponse>>

    @Headers(
        "CONNECT_TIMEOUT:$CUSTOM_TIMEOUT",
        "READ_TIMEOUT:$CUSTOM_TIMEOUT",
        "WRITE_TIMEOUT:$CUSTOM_TIMEOUT"
    )
    @POST("/vbo-api/api/v2/mobile-key/companies/{companyId}/sms-code/type")
    suspend fun requestConfirmSms(
        @Path("companyId", encoded = true) companyId: String,
        @Body body: ConfirmSmsRequest
    ): Response<ApiResponse<*>>

    @Headers(
        "CONNECT_TIMEOUT:$CUSTOM_TIMEOUT",
        "READ_TIMEOUT:$CUSTOM_TIMEOUT",
        "WRITE_TIMEOUT:$CUSTOM_TIMEOUT"
    )
    @POST("/vbo-api/api/v2/mobile-key/companies/{companyId}/confirm")
    suspend fun confirmOrCancelKey(
        @Path("companyId", encoded = true) companyId: String,
        @Body body: ConfirmOrCancelRequest
    ): Response<ApiResponse<*>>

    @GET("/vbo-api/api/v2/mobile-key/companies/{companyId}/verification/data/{demandId}")
    suspend fun getConfirmData(
        @Path("companyId", encoded = true) companyId: String,
        @Path("demandId", encoded = true) demandId: String,
    ): Response<ApiResponse<ConfirmData>>

    companion object {
        // This must be a compile-time constant because it is interpolated into annotation strings,
        // giving for example "READ_TIMEOUT:120".
        private const val CUSTOM_TIMEOUT = 120
    }
}
