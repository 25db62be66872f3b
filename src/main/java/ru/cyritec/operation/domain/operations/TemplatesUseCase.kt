package ru.cyritec.operation.domain.operations

import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.entities.PaymentDetailsEntity
import ru.cyritec.base_interfaces.payment_templates.TempResultFull
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.base_interfaces.payment_templates.TemplatesRepo
import ru.cyritec.base_interfaces.response.Response

class TemplatesUseCase(
    private val repo: TemplatesRepo
) {
    suspend fun createTemplate(
        payment: Payment,
        companyId: Long,
        template: Template
    ): Response<TempResultFull> {
        // Only a copy is sent, with details.expectDate set to null; the caller's template object keeps
        // its own expectDate value.
        return repo.createTemplate(
            payment,
            companyId,
            template.copy(details = template.details.copy(expectDate = null))
        )
    }
}
