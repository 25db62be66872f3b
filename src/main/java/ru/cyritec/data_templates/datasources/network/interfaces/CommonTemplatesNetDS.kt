/*
 * Declares the network data source contract for templates, with the same operations the repository
 * exposes. It returns the app's own Response type rather than Retrofit's, so an implementation
 * must turn HTTP results into it. Create, edit, getTemplate and one list variant receive a Payment
 * alongside the ids. Delete, rename, the group list and the plain list need ids only, or nothing
 * at all.
 */
package ru.cyritec.data_templates.datasources.network.interfaces

import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment_templates.TempResultFull
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.base_interfaces.payment_templates.common_dto.ListTemplatesDTO
import ru.cyritec.base_interfaces.payment_templates.common_dto.RenameTemplate
import ru.cyritec.base_interfaces.response.Response

interface CommonTemplatesNetDS {
    suspend fun createTemplate(
        payment: Payment,
        companyId: Long,
        template: Template
    ): Response<TempResultFull>

    suspend fun deleteTemplate(
        companyId: Long,
        template: Long
    ): Response<Void>

    suspend fun editTemplate(
        payment: Payment,
        companyId: Long,
        templateId: Long,
        template: Template
    ): Response<TempResultFull>

    suspend fun getTemplate(
        payment: Payment,
        companyId: Long,
        templateId: Long
    ): Response<Template>

    suspend fun getTemplatesList(
        companyId: Long
    ): Response<ListTemplatesDTO>

    suspend fun getTemplatesGroupList(
    ): Response<ListTemplatesDTO>

    suspend fun renameTemplate(
        companyId: Long,
        templateId: Long,
        value: RenameTemplate
    ): Response<Void>

    /**
     * This overload also takes a Payment; the companyId-only variant above does not.
     */
    suspend fun getTemplatesList(
        payment: Payment,
        companyId: Long
    ): Response<ListTemplatesDTO>
}
