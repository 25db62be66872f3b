package ru.cyritec.payment_forms.presentation.fragments.form

import ru.cyritec.base_interfaces.payment.Payment

/**
 * Загрузка шаблона документа
 */
internal suspend inline fun FormViewModel.loadTemplate(payment: Payment, templateId: Long) =
    templateUseCase.getTemplate(payment, companyId, templateId)
