/*
 * Retrofit endpoints for account requisites. Both POST a body and return Response wrapping
 * ApiResponse, so callers can check the HTTP status before unwrapping the payload.
 */
package ru.cyritec.cards.data.requisites

import ru.cyritec.cards.data.requisites.response.RequisitesCurrencyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.cards.data.requisites.request.RequisitesCurrencyRequest
import ru.cyritec.cards.data.requisites.request.RequisitesRequest
import ru.cyritec.cards.data.requisites.response.RequisitesResponse

internal interface RequisitesAPI {

    /**
     * Sends a company id and an account number, both optional, and expects
     * RequisitesCurrencyResponse.
     */
    @POST("/vbo-api/api/v2/accounts/requisites/currency")
    suspend fun getCurrency(
            @Body body: RequisitesCurrencyRequest
    ): Response<ApiResponse<RequisitesCurrencyResponse>>

    /**
     * This is a printing export path and takes the same RequisitesRequest type that
     * RequisitesRequestMapper builds.
     */
    @POST("/vbo-api/api/v2/printing/export/account/requisites")
    suspend fun get(
            @Body body: RequisitesRequest
    ): Response<ApiResponse<RequisitesResponse>>
}
