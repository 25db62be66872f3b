/*
 * Retrofit interface that fetches the letters department list for one company, wrapped in the
 * shared ApiResponse envelope.
 */
package ru.cyritec.letters.data.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.letters.data.entities.DepartmentsResponse

interface DepartmentsAPI {
    /**
     * Retrofit fills {companyId} in the path from the annotated parameter.
     */
    @GET("/vbo-api/api/v2/documents/companies/{companyId}/letters/departments")
    suspend fun getDepartments(
        @Path("companyId") companyId: String = ""
    ): Response<ApiResponse<DepartmentsResponse>>
}
