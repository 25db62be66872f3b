/*
 * Describes the Retrofit endpoints for the bank dictionary and for counterparty checks under a
 * company. Each is a suspending GET returning the raw Retrofit Response, so status and body
 * handling are left to the caller.
 */
package ru.cyritec.data_bank.data.datasource.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.bank.InnData
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.base_interfaces.response.ApiResponseArray

private const val LIS = "vbo-api/api/v2/companies"

interface BankAPI {

    @GET("vbo-api/api/v2/dictionaries/bic")
    suspend fun getAllBanks(): Response<ApiResponseArray<Bank>>

    /**
     * companyId and tin are marked encoded, so Retrofit inserts them into the path without
     * escaping.
     */
    @GET("$LIS/{companyId}/contractors/{tin}")
    suspend fun getInnInfo(
        @Path("companyId", encoded = true) companyId: String,
        @Path("tin", encoded = true) tin: String
    ): Response<ApiResponse<InnData>>

    @GET("$LIS/{companyId}/contractors/check/{tin}")
    suspend fun getLights(
        @Path("companyId", encoded = true) companyId: String,
        @Path("tin", encoded = true) tin: String ): Response<ApiResponse<Int>>

}
