/*
 * Declares the Retrofit endpoint that fetches an array of contract unique numbers from a path the
 * caller builds.
 */
package ru.cyritec.payment_forms.data.datasource.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.response.ApiResponseArray

interface ContractUniqueNumberAPI {
    /**
     * The link is inserted unencoded, so its slashes stay path separators instead of becoming %2F.
     */
    @GET("/{link}")
    suspend fun getContractUniqueNumbers(
        @Path("link", encoded = true) link: String
    ): Response<ApiResponseArray<ContractUniqueNumber>>
}
