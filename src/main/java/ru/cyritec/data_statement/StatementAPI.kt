/*
 * Declares Retrofit calls that load account statements, request statement identifiers for one
 * account or for a company group, and export a statement as text for sharing. Each is a suspend
 * call that returns the raw Response around ApiResponse and sends the same three header values
 * from the private TIME constant.
 */
package ru.cyritec.data_statement

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.data_statement.entities.StatementIdGroupRequest
import ru.cyritec.data_statement.entities.StatementIdRequest
import ru.cyritec.data_statement.entities.StatementIdResponse
import ru.cyritec.data_statement.entities.StatementRequest
import ru.cyritec.data_statement.entities.StatementResponse
import ru.cyritec.data_statement.entities.StatementSharingRequest
import ru.cyritec.data_statement.entities.StatementSharingResponse

interface StatementAPI {
    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    /**
     * Because encoded is set, link is inserted as given, so any slashes in it stay path separators
     * and a caller can pass a whole relative path. A null beginDate or endDate is left out of the
     * query.
     */
    @POST("/{link}")
    suspend fun getData(
        @Path("link", encoded = true) link: String,
        @Query("beginDate") beginDate: String?,
        @Query("endDate") endDate: String?,
        @Body request: StatementRequest?
    ): Response<ApiResponse<StatementResponse>>

    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    @POST("/vbo-api/api/v2/companies/{companyId}/accounts/{accountId}/statement")
    suspend fun getIdData(
        @Path("companyId") companyId: String,
        @Path("accountId") accountId: String,
        @Body request: StatementIdRequest?
    ): Response<ApiResponse<StatementIdResponse>>

    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    /**
     * This has the same name as the per-account getIdData above. Kotlin picks this overload when
     * only a StatementIdGroupRequest is passed, and its path holds no company or account id.
     */
    @POST("/vbo-api/api/v2/companies/groupCompany/statement")
    suspend fun getIdData(
        @Body request: StatementIdGroupRequest?
    ): Response<ApiResponse<StatementIdResponse>>

    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    @POST("/vbo-api/api/v2/printing/export/company/statement")
    suspend fun getSharingText(
        @Body request: StatementSharingRequest?
    ): Response<ApiResponse<StatementSharingResponse>>

    private companion object {
        const val TIME = "120"
    }

}
