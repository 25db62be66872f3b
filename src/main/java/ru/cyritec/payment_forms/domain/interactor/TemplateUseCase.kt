/*
 * Runs payment template operations over TemplatesRepo. Only creation has logic of its own: it
 * turns payment data into a template with paymentToTemplate, blanks the amount, and then calls the
 * repository. The other methods pass their arguments through and return the repository Response as
 * it comes.
 */
package ru.cyritec.payment_forms.domain.interactor

import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.payment_templates.TempResultFull
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.base_interfaces.payment_templates.TemplatesRepo
import ru.cyritec.base_interfaces.payment_templates.common_dto.ListTemplatesDTO
import ru.cyritec.base_interfaces.payment_templates.common_dto.RenameTemplate
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.payment_forms.domain.mapper.paymentToTemplate

class TemplateUseCase(
    private val templates: TemplatesRepo
) {

    @Throws
    suspend fun createTemplate(
        payment: Payment,
        companyId: Long,
        paymentData: PaymentEntity,
        templateName: String
    ): Response<TempResultFull> {
        var template = paymentToTemplate(paymentData, templateName)
        // Replaces details.amount with an empty string so the template holds no amount; copy keeps
        // every other field the mapper produced in template and details.
        template =
            template.copy(details = template.details.copy(amount = ""))
        return templates.createTemplate(
            payment,
            companyId,
            template = template
        )
    }

    /**
     * template is the template's Long id, not a Template object; Response<Void> has no body.
     */
    @Throws
    suspend fun deleteTemplate(companyId: Long, template: Long): Response<Void> =
        templates.deleteTemplate(companyId, template)

    @Throws
    suspend fun editTemplate(
        payment: Payment,
        companyId: Long,
        templateId: Long,
        template: Template
    ): Response<TempResultFull> =
        templates.editTemplate(payment, companyId, templateId, template)

    @Throws
    suspend fun getTemplate(
        payment: Payment,
        companyId: Long,
        templateId: Long
    ): Response<Template> =
        templates.getTemplate(payment, companyId, templateId)

    /**
     * Passes no Payment to the repository, unlike the overload at the end.
     */
    @Throws
    suspend fun getTemplatesList(companyId: Long): Response<ListTemplatesDTO> =
        templates.getTemplatesList(companyId)

    /**
     * Wraps newName in a RenameTemplate before passing it on.
     */
    @Throws
    suspend fun renameTemplate(
        companyId: Long,
        template: Long,
        newName: String
    ): Response<Void> = templates.renameTemplate(
        companyId,
        template,
        RenameTemplate(newName)
    )

    /**
     * Works like getTemplatesList(companyId) but also sends the payment kind to the repository.
     */
    @Throws
    suspend fun getTemplatesList(payment: Payment, companyId: Long): Response<ListTemplatesDTO> =
        templates.getTemplatesList(payment, companyId)
}
