/*
 * Suspending, mostly company-scoped operations for reading and changing payment templates, each
 * wrapping its result in Response; create and edit return TempResultFull with optional validation
 * errors.
 */
package ru.cyritec.base_interfaces.payment_templates

import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment_templates.common_dto.ListTemplatesDTO
import ru.cyritec.base_interfaces.payment_templates.common_dto.RenameTemplate
import ru.cyritec.base_interfaces.response.Response

interface TemplatesRepo {

    suspend fun getTemplatesList(payment: Payment, companyId: Long) : Response<ListTemplatesDTO>
    /**
     * Same result type as the overload above, without a Payment argument.
     */
    suspend fun getTemplatesList(companyId: Long): Response<ListTemplatesDTO>
    suspend fun getTemplate(payment: Payment, companyId: Long, templateId: Long) : Response<Template>
    suspend fun deleteTemplate(companyId: Long, template: Long): Response<Void>
    suspend fun renameTemplate(companyId: Long, template: Long, newName: RenameTemplate): Response<Void>
    suspend fun createTemplate(payment: Payment, companyId: Long, template: Template) : Response<TempResultFull>
    suspend fun editTemplate(payment: Payment, companyId: Long, templateId: Long, template: Template) : Response<TempResultFull>
    /**
     * Takes no company id, unlike the other methods, yet returns the same ListTemplatesDTO.
     */
    suspend fun getTemplatesGroupList(): Response<ListTemplatesDTO>
}
