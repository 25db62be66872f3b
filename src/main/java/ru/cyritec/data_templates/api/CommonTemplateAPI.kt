/*
 * Declares the Retrofit endpoints for payment templates. Each suspend call returns the raw HTTP
 * Response wrapping an ApiResponse body, so callers check status and body themselves. Delete,
 * rename, the company list and the group list use fixed absolute paths, with companyId and
 * templateId substituted through @Path. Create, edit, getTemplate and the second list variant
 * instead take a full address through @Url, which the caller must build.
 */
package ru.cyritec.data_templates.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

import ru.cyritec.base_interfaces.payment_templates.TempResultFull
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.base_interfaces.payment_templates.common_dto.ListTemplatesDTO
import ru.cyritec.base_interfaces.payment_templates.common_dto.RenameTemplate
import ru.cyritec.base_interfaces.response.ApiResponse

interface CommonTemplateAPI {
    @POST
    suspend fun createTemplate(
        @Url url: String,
        @Body template: Template
    ): Response<ApiResponse<TempResultFull>>

    /**
     * The path values are marked encoded, so Retrofit inserts them as given; a Long's text is only
     * digits and an optional minus sign. The Void body type means only the status and the envelope
     * matter.
     */
    @DELETE("https://online.bank.example/vbo-api/api/v2/documents/companies/{companyId}/templates/{templateId}")
    suspend fun deleteTemplate(
        @Path("companyId", encoded = true) companyId:Long,
        @Path("templateId",encoded = true) template:Long
    ): Response<ApiResponse<Void>>

    @PUT
    suspend fun editTemplate(
        @Url url: String,
        @Body template: Template
    ): Response<ApiResponse<TempResultFull>>

    @GET
    suspend fun getTemplate(
        @Url url:String
    ): Response<ApiResponse<Template>>

    @GET("https://online.bank.example/vbo-api/api/v2/documents/companies/{companyId}/templates/list")
    suspend fun getTemplatesList(
        @Path("companyId", encoded = true) companyId:Long
    ): Response<ApiResponse<ListTemplatesDTO>>

    /**
     * This overload is told apart from the companyId version by its String parameter instead of a
     * Long.
     */
    @GET
    suspend fun getTemplatesList(
        @Url url:String
    ): Response<ApiResponse<ListTemplatesDTO>>

    /**
     * Takes no arguments because the group-company path is fixed.
     */
    @GET("https://online.bank.example/vbo-api/api/v2/documents/groupCompany/templates/list")
    suspend fun getTemplatesMultiList(): Response<ApiResponse<ListTemplatesDTO>>

    /**
     * Rename uses PUT on the same path pattern as delete, with the new name sent as the request
     * body.
     */
    @PUT("https://online.bank.example/vbo-api/api/v2/documents/companies/{companyId}/templates/{templateId}")
    suspend fun renameTemplate(
        @Path("companyId", encoded = true) companyId:Long,
        @Path("templateId",encoded = true) template:Long,
        @Body newName:RenameTemplate
    ): Response<ApiResponse<Void>>
}
