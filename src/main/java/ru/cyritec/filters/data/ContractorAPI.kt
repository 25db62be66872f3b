/*
 * Declares a suspending Retrofit call that fetches a page of contractors from a caller-supplied
 * path, with an optional search query.
 */
package ru.cyritec.filters.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.cyritec.base_interfaces.page.BasePage
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.filters.data.entities.ContractorResponse

interface ContractorAPI {
    /**
     * With encoded = true, Retrofit sends link and search unescaped, so the caller must pass
     * already-encoded values.
     */
    @GET("/{link}")
    suspend fun getData(@Path(value = "link", encoded = true) link: String,
                        @Query(value = "search", encoded = true) search: String?
    ): Response<ApiResponse<BasePage<ContractorResponse>>>
}
