/*
 * Retrofit interface with one suspend GET that returns the Rates payload inside ApiResponse and an
 * HTTP Response.
 */
package ru.cyritec.data_currency

import retrofit2.Response
import retrofit2.http.GET

import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.data_currency.data.entities.Rates

interface CurrencyAPI {

    @GET("vbo-api/api/v2/rate/sales")
    suspend fun getData(): Response<ApiResponse<Rates>>

}
