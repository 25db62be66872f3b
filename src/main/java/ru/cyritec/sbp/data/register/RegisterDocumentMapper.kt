/*
 * Builds a payment result from a registration document.
 */
package ru.cyritec.sbp.data.register

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.payment.PaymentResult

class RegisterDocumentMapper : Mapper<Document, PaymentResult> {
    override fun transform(value: Document): PaymentResult {
        // The document id fills id, documentId, objectId and parentId alike, so all four always
        // hold the same value.
        return PaymentResult(
            id = value.id,
            documentId = value.id,
            documentType = value.documentType,
            documentVersion = value.documentVersion,
            sourceType = value.sourceType,
            objectId = value.id,
            parentId = value.id
        )
    }
}
