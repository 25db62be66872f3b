/*
 * Declares the Retrofit calls for a company's periodical statements: create, read, change and
 * disconnect a statement; edit, fetch and delete its documents; and read a directory of format
 * periods. Every method is a suspend call that returns the raw Retrofit Response around
 * ApiResponse, so HTTP error codes reach the caller instead of being thrown and must be checked
 * there. Each method sends the same three static headers, all valued from the private TIME
 * constant. All paths start with a slash, so Retrofit resolves them from the host root of the base
 * URL.
 */
package ru.cyritec.data_statement

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.data_statement.entities.DisconnectStatement
import ru.cyritec.data_statement.entities.FormatPeriodDirectory
import ru.cyritec.data_statement.entities.PeriodicDocumentRequest
import ru.cyritec.data_statement.entities.PeriodicResponse
import ru.cyritec.data_statement.entities.PeriodicStatement
import ru.cyritec.data_statement.entities.PeriodicalStatementDocumentResponse

interface PeriodicalStatementAPI {
    /**
     * These static headers go out with every call of this method as plain strings, here
     * CONNECT_TIMEOUT:120, READ_TIMEOUT:120 and WRITE_TIMEOUT:120.
     */
    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    @POST(value = "/vbo-api/api/v2/statements/periodical/companies/{companyId}")
    suspend fun createPeriodicalStatement(
        @Path("companyId") companyId: String,
        @Body newDocument: PeriodicDocumentRequest
    ): Response<ApiResponse<PeriodicResponse>>

    @Headers(
            "CONNECT_TIMEOUT:$TIME",
            "READ_TIMEOUT:$TIME",
            "WRITE_TIMEOUT:$TIME"

    )
    @GET(value = "/vbo-api/api/v2/statements/periodical/companies/{companyId}")
    suspend fun getPeriodicalStatement(
        @Path("companyId") companyId: String
    ): Response<ApiResponse<PeriodicStatement>>

    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    @POST(value = "/vbo-api/api/v2/statements/periodical/companies/{companyId}/disconnect/{statementId}")
    suspend fun disconnectPeriodicalStatement(
        @Path("companyId") companyId: String,
        @Path("statementId") statementId: Int,
        @Body body: DisconnectStatement
    ): Response<ApiResponse<PeriodicResponse>>

    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    @PUT(value = "/vbo-api/api/v2/statements/periodical/companies/{companyId}/documents")
    suspend fun editDocumentPeriodicalStatement(
        @Path("companyId") companyId: String,
        @Body document: PeriodicDocumentRequest
    ): Response<ApiResponse<PeriodicResponse>>

    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    /**
     * Unlike editDocumentPeriodicalStatement, which uses PUT on the documents path, this POSTs to
     * a change path keyed by statementId, with the same request body type.
     */
    @POST(value = "/vbo-api/api/v2/statements/periodical/companies/{companyId}/change/{statementId}")
    suspend fun editPeriodicalStatement(
        @Path("companyId") companyId: String,
        @Path("statementId") statementId: Int,
        @Body newDocument: PeriodicDocumentRequest
    ): Response<ApiResponse<PeriodicResponse>>


    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    @GET(value = "/vbo-api/api/v2/statements/periodical/formatPeriodDirectory")
    suspend fun getFormatPeriodDirectory(): Response<ApiResponse<FormatPeriodDirectory>>

    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for
     * externalDocumentId or documentId sends only documentVersion and whichever id is set.
     */
    @GET("/vbo-api/api/v2/statements/periodical/companies/{companyId}/documents")
    suspend fun getDocumentPeriodicalStatement(
        @Path("companyId") companyId: String,
        @Query("documentVersion") documentVersion: Int,
        @Query("externalDocumentId") externalDocumentId: Long?,
        @Query("documentId") documentId: Long?,
    ): Response<ApiResponse<PeriodicalStatementDocumentResponse>>


    @Headers(
        "CONNECT_TIMEOUT:$TIME",
        "READ_TIMEOUT:$TIME",
        "WRITE_TIMEOUT:$TIME"
    )
    /**
     * Retrofit's DELETE annotation does not allow a request body, so the generic HTTP annotation
     * with hasBody set is needed to send the document with a DELETE.
     */
    @HTTP(
        method = "DELETE",
        path = "/vbo-api/api/v2/statements/periodical/companies/{companyId}/documents",
        hasBody = true
    )
    suspend fun removePeriodicalStatement(
        @Path("companyId") companyId: String,
        @Body document: PeriodicDocumentRequest
    ): Response<ApiResponse<PeriodicResponse>>

    /**
     * TIME must be const because annotation arguments have to be compile-time constants, and
     * private keeps it visible only inside this interface.
     */
    private companion object {
        const val TIME = "120"
    }
}
