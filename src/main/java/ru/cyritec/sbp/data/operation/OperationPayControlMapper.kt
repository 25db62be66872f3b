/*
 * Builds a one-element PaymentResult list from the document attached to an operation, reusing the
 * document's externalId for the id, document, object and parent ids. Missing values become zero,
 * except the object and parent ids, which stay null. externalSourceType is preferred over
 * sourceType.
 */
package ru.cyritec.sbp.data.operation

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.sbp.domain.entity.Operation

class OperationPayControlMapper : Mapper<Operation, List<PaymentResult>> {

    override fun transform(value: Operation): List<PaymentResult> {
        val list = mutableListOf<PaymentResult>()
        list.add(
            PaymentResult(
                id = value.document?.externalId ?: 0,
                documentId = value.document?.externalId ?: 0,
                documentType = value.document?.documentType ?: 0,
                documentVersion = value.document?.documentVersion ?: 0,
                sourceType = value.document?.externalSourceType?.toInt() ?:
                        value.document?.sourceType?.toInt() ?: 0,
                objectId = value.document?.externalId,
                parentId = value.document?.externalId
            )
        )
        return list
    }
}
