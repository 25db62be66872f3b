/*
 * Declares the Retrofit GET endpoint for a card index's detail, wrapped in an envelope inside the
 * raw HTTP response.
 */
package ru.cyritec.file_cabinet.data.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.file_cabinet.data.entities.cardIndex.CardIndexDetailResponse

interface RestrictionsAPI {
    /**
     * With encoded = true, path values are inserted exactly as given, without URL-escaping.
     */
    @GET("/vbo-api/api/v2/companies/{companyId}/accounts/{accountNumber}/cardIndex/{cardIndexId}")
    suspend fun getCardIndexDetail(
        @Path("companyId", encoded = true) companyId: String,
        @Path("accountNumber", encoded = true) accountNumber: String,
        @Path("cardIndexId", encoded = true) cardIndexId: String
    ): Response<ApiResponse<CardIndexDetailResponse>>
}
