/*
 * Declares the Retrofit contract for the v2 file endpoints: upload a file, start an import of a
 * stored file by id, read its state, and delete it. Each call is a suspend function that returns
 * Retrofit's Response wrapped around ApiResponse, so the caller can still see the status code and
 * the body. Every call sends the same three timeout headers built from TIME.
 */
package ru.cyritec.import_pp.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.import_pp.entities.FileStatusResponse
import ru.cyritec.import_pp.entities.ImportFileRequest
import ru.cyritec.import_pp.entities.ImportFileResponse
import ru.cyritec.import_pp.entities.SendFileRequest
import ru.cyritec.import_pp.entities.SendFileResponse

/**
 * Keeps wildcards out of the generic types in the generated Java signatures, so Retrofit reads
 * exactly the declared types.
 */
@JvmSuppressWildcards
interface ImportPpAPI {

    @Headers("CONNECT_TIMEOUT:$TIME", "READ_TIMEOUT:$TIME", "WRITE_TIMEOUT:$TIME")
    @POST("vbo-api/api/v2/files")
    suspend fun sendFile(@Body request: SendFileRequest): Response<ApiResponse<SendFileResponse>>

    @Headers("CONNECT_TIMEOUT:$TIME", "READ_TIMEOUT:$TIME", "WRITE_TIMEOUT:$TIME")
    @POST("vbo-api/api/v2/import/files/{fileId}")
    suspend fun importFile(
        @Path("fileId") fileId: String,
        @Body request: ImportFileRequest
    ): Response<ApiResponse<ImportFileResponse>>

    @Headers("CONNECT_TIMEOUT:$TIME", "READ_TIMEOUT:$TIME", "WRITE_TIMEOUT:$TIME")
    @GET("vbo-api/api/v2/files/states/{fileId}")
    suspend fun checkFileStatus(@Path("fileId") fileId: String): Response<ApiResponse<FileStatusResponse>>

    @Headers("CONNECT_TIMEOUT:$TIME", "READ_TIMEOUT:$TIME", "WRITE_TIMEOUT:$TIME")
    @DELETE("vbo-api/api/v2/files/{fileId}")
    suspend fun deleteFile(@Path("fileId") fileId: String): Response<ApiResponse<Any>>

    /**
     * TIME has to be a compile-time const, because annotation arguments cannot use runtime values.
     */
    companion object {
        // Timeout value sent in the request headers above
        private const val TIME = "120"
    }
}
