/*
 * Declares Retrofit suspend endpoints for the company client list, grouped client details, a
 * company's services and detailed client info. Each call returns the raw Response, so callers
 * check the HTTP status and body themselves; the list comes wrapped in ApiResponseArray, the other
 * results in ApiResponse.
 */
package ru.cyritec.data_companies

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.cyritec.base_interfaces.companies.ClientInfoRequestUser
import ru.cyritec.base_interfaces.companies.ClientRequestUser
import ru.cyritec.base_interfaces.companies.ClientsRequestBody
import ru.cyritec.base_interfaces.companies.GroupInfos
import ru.cyritec.base_interfaces.companies.GroupResponse
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.base_interfaces.response.ApiResponseArray
import ru.cyritec.data_companies.entities.CompaniesListResponse
import ru.cyritec.data_companies.entities.company.CompanyServicesResponse

interface CompaniesListAPI {
    @POST("/vbo-api/api/v2/companies/clients")
    suspend fun getData(
        @Body body: ClientsRequestBody
    ): Response<ApiResponseArray<CompaniesListResponse>>

    /**
     * Takes a list body, so several clients go in one request.
     */
    @POST("/vbo-api/api/v2/companies/clients/details")
    suspend fun getGroupData(
        @Body body: List<ClientRequestUser>
    ): Response<ApiResponse<GroupResponse>>

    /**
     * companyId fills the {companyId} path segment; Retrofit URL-encodes path values by default.
     */
    @GET("/vbo-api/api/v2/companies/{companyId}")
    suspend fun getCompanyServicesData(
        @Path("companyId") companyId: String
    ): Response<ApiResponse<CompanyServicesResponse>>

    @POST("/vbo-api/api/v2/companies/clients/detailInfo")
    suspend fun getDetailsInfo(
        @Body body: List<ClientInfoRequestUser>
    ): Response<ApiResponse<GroupInfos>>
}
