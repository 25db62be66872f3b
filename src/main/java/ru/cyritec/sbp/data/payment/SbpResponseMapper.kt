/*
 * Turns the create-payment response into an SbpPaymentDocument. When the response carries field
 * errors, they are thrown as a FormValidateException keyed by property name, the same shape
 * SbpPaymentValidator throws.
 */
package ru.cyritec.sbp.data.payment

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.response.PaymentSbpResponse
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument
import ru.cyritec.sbp.domain.exception.PaymentException

internal class SbpResponseMapper : Mapper<PaymentSbpResponse, SbpPaymentDocument> {
    override fun transform(value: PaymentSbpResponse): SbpPaymentDocument {
        if (value.arrayData?.isNotEmpty() == true) {
            val map = hashMapOf<String, String>()

            // A repeated propertyName keeps only its last errorMessage.
            value.arrayData.forEach {
                map[it.propertyName] = it.errorMessage
            }

            throw PaymentException.FormValidateException(map)

        }
        return SbpPaymentDocument(
            documentId = value.documentId,
            documentType = value.documentType,
            sourceType = value.sourceType,
            documentVersion = value.documentVersion,
        )
    }
}
