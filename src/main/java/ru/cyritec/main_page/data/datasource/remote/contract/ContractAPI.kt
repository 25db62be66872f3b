/*
 * Retrofit POST endpoint that activates a company agreement, sending a user id header and a
 * ContractRequest body, and returning a string payload.
 */
package ru.cyritec.main_page.data.datasource.remote.contract

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import ru.cyritec.base_interfaces.response.ApiResponse

internal interface ContractAPI {
    @POST("/vbo-api/api/v2/companies/agreement/activate")
    suspend fun activeContract(
        @Header("XUserID") userId: Long,
        @Body body: ContractRequest
    ): retrofit2.Response<ApiResponse<String>>
}
