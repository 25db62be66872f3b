/*
 * Declares the Retrofit endpoints for company accounts and principal roles. Each suspend call
 * returns the raw Response wrapping an ApiResponseArray, so callers check the HTTP status and body
 * themselves.
 */
package ru.cyritec.data_account

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import ru.cyritec.base.data.storage.Role
import ru.cyritec.base_interfaces.accounts.AccountFilter
import ru.cyritec.base_interfaces.accounts.AccountsListResponse
import ru.cyritec.base_interfaces.response.ApiResponseArray
import ru.cyritec.data_account.entities.AccountsRequest

interface AccountAPI {
    /**
     * Without a leading slash this path resolves against the base URL's path. encoded = true
     * inserts companyId without percent-encoding.
     */
    @GET("vbo-api/api/v2/accounts/company/{companyId}")
    suspend fun getData(@Path(value = "companyId", encoded = true) companyId: String): Response<ApiResponseArray<AccountsListResponse>>

    @POST("/vbo-api/api/v2/accounts/company/list")
    suspend fun getAccounts(@Body request: AccountsRequest): Response<ApiResponseArray<AccountFilter>>


    @GET("/vbo-api/api/v2/principal/roles")
    suspend fun getRoles(): Response<ApiResponseArray<Role>>
}
