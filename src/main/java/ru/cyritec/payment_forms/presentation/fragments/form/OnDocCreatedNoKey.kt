package ru.cyritec.payment_forms.presentation.fragments.form

import ru.cyritec.base_interfaces.payment.PaymentResult

/**
 * Обработка отсутствия ключа после создания документа
 */
internal fun onDocCreatedNoKey(
    onNoKey: ((paymentResult: PaymentResult) -> Unit)?,
    paymentResult: PaymentResult
) = onNoKey?.invoke(paymentResult)
