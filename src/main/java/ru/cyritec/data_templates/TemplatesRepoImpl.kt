/*
 * Implements the template repository by forwarding each of its eight operations to one network
 * data source. Arguments pass through unchanged, and the data source's Response is returned as is.
 * Results, errors and any HTTP handling are therefore decided entirely by that data source.
 */
package ru.cyritec.data_templates

import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment_templates.TempResultFull
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.base_interfaces.payment_templates.TemplatesRepo
import ru.cyritec.base_interfaces.payment_templates.common_dto.ListTemplatesDTO
import ru.cyritec.base_interfaces.payment_templates.common_dto.RenameTemplate
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_templates.datasources.network.TemplatesNetDSImpl

/**
 * Takes the concrete network data source type; the DI module supplies the shared singleton
 * instance.
 */
class TemplatesRepoImpl(
    private val dataSource: TemplatesNetDSImpl
) : TemplatesRepo {
    override suspend fun createTemplate(
        payment: Payment,
        companyId: Long,
        template: Template
    ): Response<TempResultFull> = dataSource.createTemplate(payment, companyId, template)

    /**
     * Here `template` is the template's numeric id, not a Template object, and the result carries
     * no payload beyond the response itself.
     */
    override suspend fun deleteTemplate(companyId: Long, template: Long): Response<Void> =
        dataSource.deleteTemplate(companyId, template)

    override suspend fun editTemplate(
        payment: Payment,
        companyId: Long,
        templateId: Long,
        template: Template
    ): Response<TempResultFull> = dataSource.editTemplate(payment, companyId, templateId, template)

    override suspend fun getTemplate(
        payment: Payment,
        companyId: Long,
        templateId: Long
    ): Response<Template> = dataSource.getTemplate(payment, companyId, templateId)

    /**
     * Needs no company id; the group-level list is requested without parameters.
     */
    override suspend fun getTemplatesGroupList(): Response<ListTemplatesDTO> =
        dataSource.getTemplatesGroupList()

    /**
     * One of two getTemplatesList overloads: this one selects by companyId only, while the one at
     * the end also passes a Payment; Kotlin picks between them by argument list.
     */
    override suspend fun getTemplatesList(companyId: Long): Response<ListTemplatesDTO> =
        dataSource.getTemplatesList(companyId)

    override suspend fun renameTemplate(companyId: Long, template: Long, newName: RenameTemplate): Response<Void> =
        dataSource.renameTemplate(companyId, template, newName)

    override suspend fun getTemplatesList(payment: Payment, companyId: Long): Response<ListTemplatesDTO> =
        dataSource.getTemplatesList(payment, companyId)
}
