/*
 * Declares the Retrofit support API: message history, sending messages, listing, creating and
 * removing issues, and uploading and downloading attachments. Every call sends the same rid
 * header. Each call returns a Retrofit Response wrapping ApiResponse, so a non-2xx status does not
 * throw, and callers must check it themselves.
 */
package ru.cyritec.support.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.support.data.network.request.CreateIssueRequest
import ru.cyritec.support.data.network.request.MessageRequest
import ru.cyritec.support.data.network.request.RemoveIssueRequest
import ru.cyritec.support.data.network.request.UploadRequest
import ru.cyritec.support.data.network.response.FileResponse
import ru.cyritec.support.data.network.response.IssuePageResponse
import ru.cyritec.support.data.network.response.MessageResponse

internal interface SupportService {

    @Headers("rid:JFjvtgdr")
    @GET("/vbo-api/api/v2/support/history")
    suspend fun getMessages(
        @Query("taskid") taskId: Long = -1,
        @Query("companyid") companyId: String = "",
        @Query("onlystatus") onlyStatus: Boolean = false
    ): Response<ApiResponse<List<MessageResponse>>>

    @Headers("rid:JFjvtgdr")
    @PUT("/vbo-api/api/v2/support/tasks")
    suspend fun sendMessage(
        @Body body: MessageRequest
    ): Response<ApiResponse<Any?>>

    /**
     * Each map entry becomes one query parameter, so the caller alone decides the filter and
     * paging keys.
     */
    @Headers("rid:JFjvtgdr")
    @GET("/vbo-api/api/v2/support/documents")
    suspend fun getIssues(
        @QueryMap queries: Map<String, String>
    ): Response<ApiResponse<IssuePageResponse>>

    @Headers("rid:JFjvtgdr")
    @POST("/vbo-api/api/v2/support/tasks")
    suspend fun createIssue(
        @Body body: CreateIssueRequest
    ): Response<ApiResponse<Any?>>

    @HTTP(
        method = "DELETE",
        path = "/vbo-api/api/v2/support/tasks",
        hasBody = true
    )
    @Headers("rid:JFjvtgdr")
    suspend fun removeIssue(
        @Body body: RemoveIssueRequest
    ): Response<ApiResponse<Any?>>

    /**
     * The timeout values go out as plain request headers built from TIME. Attachment calls are the
     * only ones that carry them.
     */
    @Headers("rid:JFjvtgdr", "CONNECT_TIMEOUT:$TIME", "READ_TIMEOUT:$TIME", "WRITE_TIMEOUT:$TIME")
    @POST("/vbo-api/api/v2/support/attachments")
    suspend fun uploadDocument(
        @Body body: UploadRequest
    ): Response<ApiResponse<FileResponse>>

    @Headers("rid:JFjvtgdr", "CONNECT_TIMEOUT:$TIME", "READ_TIMEOUT:$TIME", "WRITE_TIMEOUT:$TIME")
    @GET("/vbo-api/api/v2/support/attachments")
    suspend fun downloadDocument(
        @Query("fileid") fileId: Long,
        @Query("filename") fileName: String
    ): Response<ApiResponse<FileResponse>>

    companion object {
        // It must be const val because annotation arguments need compile-time constants. With it,
        // "CONNECT_TIMEOUT:$TIME" becomes "CONNECT_TIMEOUT:150".
        private const val TIME = "150"
    }
}
