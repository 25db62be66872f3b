/*
 * Declares the Retrofit calls for contractor settings, search, lookup, creation, editing, deletion
 * and grouped listing, all as suspend functions. Each call returns a Response that wraps an
 * ApiResponse, so a caller checks the HTTP status first and then the envelope inside the body.
 * Most paths carry companyId as a path segment; the search and grouped-listing calls do not. Every
 * path starts with "/", so Retrofit resolves it against the host root and drops any path part of
 * the base URL.
 */
package ru.cyritec.contractors.data.api.service

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.contractors.data.api.model.GroupedContractorsRequest
import ru.cyritec.contractors.data.api.model.GroupedContractorsResponse
import ru.cyritec.contractors.data.entities.ContractorData
import ru.cyritec.contractors.data.entities.ContractorSearchResponse
import ru.cyritec.contractors.data.entities.ContractorsSettings
import ru.cyritec.contractors.data.entities.CreateContractorRequest
import ru.cyritec.contractors.data.entities.CreateContractorResponse
import ru.cyritec.contractors.model.Contractor

interface ContractorsAPI {
    @GET("/vbo-api/api/v2/companies/{companyId}/contractors/settings")
    suspend fun getSettings(
        @Path("companyId") companyId: String
    ): Response<ApiResponse<ContractorsSettings>>

    /**
     * Sends the whole settings object on the same path that getSettings reads. The Unit payload
     * means only success or failure carries any information.
     */
    @PUT("/vbo-api/api/v2/companies/{companyId}/contractors/settings")
    suspend fun editSettings(
        @Path("companyId") companyId: String,
        @Body body: ContractorsSettings
    ): Response<ApiResponse<Unit>>

    /**
     * The text goes in as a query parameter, which Retrofit URL-encodes, and the search is not
     * limited to one company.
     */
    @GET("/vbo-api/api/v2/companies/searchContractors")
    suspend fun searchContractor(
        @Query("contractor") contractor: String,
    ): Response<ApiResponse<ContractorSearchResponse>>

    /**
     * Returns an Int payload for the given tin within the company.
     */
    @GET("/vbo-api/api/v2/companies/{companyId}/contractors/check/{tin}")
    suspend fun checkContractor(
        @Path("companyId") companyId: String,
        @Path("tin") tin: String,
    ): Response<ApiResponse<Int>>

    /**
     * Shares the "/contractors/{x}" path shape with deleteContractor, but this call takes a tin
     * string and uses GET, while deletion takes a numeric id.
     */
    @GET("/vbo-api/api/v2/companies/{companyId}/contractors/{tin}")
    suspend fun getContractorData(
        @Path("companyId") companyId: String,
        @Path("tin") tin: String,
    ): Response<ApiResponse<ContractorData>>

    @POST("/vbo-api/api/v2/companies/{companyId}/contractors")
    suspend fun createContractor(
        @Path("companyId") companyId: String,
        @Body body: CreateContractorRequest
    ): Response<ApiResponse<CreateContractorResponse>>

    /**
     * Uses the same URL as createContractor with PUT instead of POST. It sends the domain
     * Contractor model directly and gets the same response type back.
     */
    @PUT("/vbo-api/api/v2/companies/{companyId}/contractors")
    suspend fun editContractor(
        @Path("companyId") companyId: String,
        @Body contractor: Contractor
    ): Response<ApiResponse<CreateContractorResponse>>

    @DELETE("/vbo-api/api/v2/companies/{companyId}/contractors/{id}")
    suspend fun deleteContractor(
        @Path("companyId") companyId: String,
        @Path("id") contractorId: Int
    ): Response<ApiResponse<Unit>>

    /**
     * The path has no companyId, so any scoping must travel in the request body.
     */
    @POST("/vbo-api/api/v2/companies/contractors")
    suspend fun getGroupedContractors(
        @Body body: GroupedContractorsRequest
    ): Response<ApiResponse<GroupedContractorsResponse>>
}
