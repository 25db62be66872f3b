/*
 * Wraps a single Document in a one-element PaymentResult list, reusing its externalId as id,
 * document id, object id and parent id, and putting zero where the id or the external source type
 * is null.
 */
package ru.cyritec.sbp.data.operation

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.sbp.domain.entity.Document

class DocumentPayControlMapper : Mapper<Document, List<PaymentResult>> {

    override fun transform(value: Document): List<PaymentResult> {
        val list = mutableListOf<PaymentResult>()
        list.add(
            PaymentResult(
                id = value.externalId ?: 0,
                documentId = value.externalId ?: 0,
                documentType = value.documentType,
                documentVersion = value.documentVersion,
                sourceType = value.externalSourceType?.toInt() ?: 0,
                objectId = value.externalId,
                parentId = value.externalId
            )
        )
        return list
    }
}
