package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.operations.ValidationError

/**
 * Данные о платеже.
 */
@Keep
data class PaymentEntity(
    val document: PaymentDocumentEntity,
    val payer: ClientEntity,
    val recipient: ClientEntity,
    val details: PaymentDetailsEntity,
    var attachments: List<AttachmentEntity>?,
    var validationErrors: List<ValidationError>? = null,
    var draftId: String? = null
)
