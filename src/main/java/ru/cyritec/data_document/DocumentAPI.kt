/*
 * Retrofit declaration of the document endpoints. Each suspending method returns a retrofit2
 * Response around ApiResponse or ApiResponseArray, so callers check HTTP success and the body
 * themselves. Many methods take a caller-supplied link instead of a fixed route: encoded = true
 * passes its slashes and escapes through unchanged, and the leading slash in "/{link}" makes
 * Retrofit resolve it from the base URL's host root, dropping any base path. Routes written
 * without a leading slash resolve relative to the base URL.
 */
package ru.cyritec.data_document

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintForm
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.base_interfaces.response.ApiResponseArray
import ru.cyritec.base_interfaces.transaction.OperationsCount
import ru.cyritec.data_document.data.entities.HistoryResponse
import ru.cyritec.data_document.data.entities.OperationButtons
import ru.cyritec.data_document.data.entities.PayControlInfo
import ru.cyritec.data_document.data.entities.PrintFormStatement
import ru.cyritec.data_document.data.entities.RenameRequest
import ru.cyritec.data_document.data.entities.RenameResponse
import ru.cyritec.data_document.data.entities.ScanDocumentRequest
import ru.cyritec.data_document.data.entities.SendSubsDocRequest
import ru.cyritec.data_document.data.entities.SendSubsResponse

interface DocumentAPI {

    /**
     * The same GET "/{link}" template also serves getName and getPrintFormStatement; only the link
     * value and the expected body type tell them apart.
     */
    @GET("/{link}")
    suspend fun getData(
        @Path(value = "link", encoded = true) link: String,
        @Query("isAttachment") isAttachment: Boolean
    ): Response<ApiResponse<OperationDocument>>

    /**
     * ApiResponse<Void> carries no payload, so the outcome comes from the status and envelope
     * fields.
     */
    @DELETE("/{link}")
    suspend fun remove(
        @Path(value = "link", encoded = true) link: String,
    ): Response<ApiResponse<Void>>

    @GET("/{link}")
    suspend fun getName(
        @Path(value = "link", encoded = true) link: String,
    ): Response<ApiResponse<RenameResponse>>

    @POST("/{link}")
    suspend fun renameAccount(
        @Path(value = "link", encoded = true) link: String,
        @Body request: RenameRequest
    ): Response<ApiResponse<RenameResponse>>

    /**
     * An absolute URL in the annotation makes Retrofit ignore the configured base URL for this
     * call; companyId is percent-encoded as usual because encoded is not set.
     */
    @POST("https://online.bank.example/vbo-api/api/v2/documents/requisites/qr/companies/{companyId}/convert")
    suspend fun getDocumentFromScanCode(
        @Path("companyId") companyId: String,
        @Body request: ScanDocumentRequest
    ): Response<ApiResponse<OperationDocument>>

    /**
     * All four parameters are nullable, and Retrofit leaves out any query key whose value is null.
     */
    @GET("vbo-api/api/v2/operations/buttons")
    suspend fun getButtons(
        @Query("documentId") id: Long?,
        @Query("documentType") documentType: Int?,
        @Query("documentVersion") documentVersion: Int?,
        @Query("sourceType") sourceType: Int?
    ): Response<ApiResponse<OperationButtons>>


    @GET("vbo-api/api/v2/companies/{companyId}/operations/count")
    suspend fun getOperationsCountForUser(
        @Path(value = "companyId", encoded = true) companyId: Long
    ): Response<ApiResponse<OperationsCount>>

    /**
     * Posts a PaymentResult body, as documentRevocation does, but to a caller-supplied link rather
     * than a fixed company route.
     */
    @POST("/{link}")
    suspend fun getHistory(
        @Path(value = "link", encoded = true) link: String,
        @Body request: PaymentResult
    ): Response<ApiResponse<HistoryResponse>>

    @POST("vbo-api/api/v2/documents/companies/{companyId}/cancel")
    suspend fun documentRevocation(
        @Path(value = "companyId", encoded = true) companyId: Long,
        @Body request: PaymentResult
    ): Response<ApiResponse<PaymentResult>>

    @POST("/{link}")
    suspend fun getPrintForm(
        @Path(value = "link", encoded = true) link: String,
        @Body request: PrintFromRequest,
    ): Response<ApiResponse<PrintForm>>

    /**
     * Unlike getButtons, every parameter here is non-null, so all four query keys are always sent.
     */
    @GET("vbo-api/api/v2/companies/documents/paycontrol/text")
    suspend fun getOperationsPayControlText(
        @Query("id") id: Long,
        @Query("documentType") documentType: Int,
        @Query("documentVersion") documentVersion: Int,
        @Query("sourceType") sourceType: Int
    ): Response<ApiResponse<String>>

    /**
     * Takes no parameters and answers with the array envelope ApiResponseArray of PayControlInfo.
     */
    @GET("vbo-api/api/v2/paycontrol/key/info")
    suspend fun getPayControlInfoForCurrentUser(): Response<ApiResponseArray<PayControlInfo>>

    @POST("/{link}")
    suspend fun sendSubsDocument(
        @Path(value = "link", encoded = true) link: String,
        @Body request: SendSubsDocRequest
    ): Response<ApiResponse<SendSubsResponse>>

    /**
     * Returns SendSubsResponse items in an ApiResponseArray, whereas sendSubsDocument returns a
     * single ApiResponse.
     */
    @PUT("/{link}")
    suspend fun cancelSending(
        @Path(value = "link", encoded = true) link: String,
        @Body request: CancelSendingArray
    ): Response<ApiResponseArray<SendSubsResponse>>

    @GET("/{link}")
    suspend fun getPrintFormStatement(
        @Path(value = "link", encoded = true) link: String,
    ): Response<ApiResponse<PrintFormStatement>>
}
