/*
 * Converts a created SBP payment document into the generic PaymentResult, passing the document id
 * as both of its first two arguments.
 */
package ru.cyritec.sbp.data.payment

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument

class PaymentDocumentMapper : Mapper<SbpPaymentDocument, PaymentResult> {
    override fun transform(value: SbpPaymentDocument) = PaymentResult(
        value.documentId,
        value.documentId,
        value.documentType,
        value.documentVersion,
        value.sourceType
    )
}
