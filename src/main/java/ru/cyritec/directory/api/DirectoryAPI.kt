/*
 * Retrofit interface for dictionary lookups. Each call is a suspend function returning the raw
 * Response, so callers can check the HTTP status before reading the body, which is wrapped in the
 * shared ApiResponse types.
 */
package ru.cyritec.directory.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.base_interfaces.response.ApiResponseArray
import ru.cyritec.base_interfaces.response.ArrayDataResponse
import ru.cyritec.directory.entities.Dir101Item
import ru.cyritec.directory.entities.Dir106Item
import ru.cyritec.directory.entities.request.CurrencyTransactionCodeRequest
import ru.cyritec.directory.entities.response.CurrencyTransactionCodeResponse

interface DirectoryAPI {
    /**
     * Takes no parameters and returns the payer status dictionary as an array.
     */
    @GET("vbo-api/api/v2/dictionaries/payerstatus")
    suspend fun getField101(): Response<ApiResponseArray<Dir101Item>>

    /**
     * With encoded = true, Retrofit puts the three values into the query string as given, without
     * percent-encoding them, so callers must pass text that is already encoded.
     */
    @GET("vbo-api/api/v2/dictionaries/payment/budget/field106")
    suspend fun getField106(
        @Query("bic", encoded = true) bic: String,
        @Query("corrAccountNumber", encoded = true) corrAccountNumber: String,
        @Query("recipientAccountNumber", encoded = true) recipientAccountNumber: String
    ): Response<ApiResponseArray<Dir106Item>>

    /**
     * This lookup is a POST: the request object is serialized as the body, and the result list
     * sits one level deeper, inside ApiResponse and then ArrayDataResponse.
     */
    @POST("vbo-api/api/v2/dictionaries/currency/codes/vo")
    suspend fun getCurrencyTransactionCodes(
        @Body body: CurrencyTransactionCodeRequest
    ): Response<ApiResponse<ArrayDataResponse<CurrencyTransactionCodeResponse>>>
}
