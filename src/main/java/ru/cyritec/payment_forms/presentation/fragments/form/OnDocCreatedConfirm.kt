package ru.cyritec.payment_forms.presentation.fragments.form

import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.paycontrol.util.KeyIssuingUtils

/**
 * Предложение подтверждения ключа после создания документа
 */
internal fun onDocCreatedConfirm(
    issueKeyOffer: ((offerType: KeyIssuingUtils.OfferType, paymentResult: PaymentResult) -> Unit)?,
    paymentResult: PaymentResult
) = issueKeyOffer?.invoke(KeyIssuingUtils.OfferType.Confirm, paymentResult)
