/*
 * Declares the Retrofit endpoints for closing a company account and reading its checks. Both are
 * suspending calls that return the raw Response, so callers can inspect the HTTP status as well as
 * the ApiResponse envelope.
 */
package ru.cyritec.account.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.cyritec.account.domain.closeAccount.data.Checks
import ru.cyritec.account.domain.closeAccount.data.CloseAccountBody
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.response.ApiResponse

interface CloseAccountApi {
    /**
     * companyId and accountNumber fill the path segments, and the CloseAccountBody is serialized
     * as the POST body.
     */
    @POST("vbo-api/api/v2/documents/companies/{companyId}/accounts/{accountNumber}/close")
    suspend fun closeAccount(
        @Path("companyId") companyId: String,
        @Path("accountNumber") accountNumber: String,
        @Body request: CloseAccountBody
    ): Response<ApiResponse<PaymentResult>>

    @GET("vbo-api/api/v2/companies/{companyId}/accounts/{accountNumber}/Checks")
    suspend fun getChecks(
        @Path("companyId") companyId: String,
        @Path("accountNumber") accountNumber: String,
    ): Response<ApiResponse<Checks>>
}
