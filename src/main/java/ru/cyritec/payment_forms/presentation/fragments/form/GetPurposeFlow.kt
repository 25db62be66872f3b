package ru.cyritec.payment_forms.presentation.fragments.form

import ru.cyritec.base_interfaces.payment.entities.PaymentEntity

/**
 * Поток назначения платежа
 */
internal inline fun FormViewModel.getPurposeFlow(forCreate: PaymentEntity) =
    purposeUseCase.getPurpose(forCreate)
