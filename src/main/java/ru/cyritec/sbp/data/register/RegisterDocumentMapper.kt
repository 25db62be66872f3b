package ru.cyritec.sbp.data.register

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.payment.PaymentResult

/**
 * Copies the document's id into every id field of PaymentResult.
 */
class RegisterDocumentMapper : Mapper<Document, PaymentResult> {
    override fun transform(value: Document): PaymentResult {
        return PaymentResult(
            document = value.id,
            idQuick = value.id,
            documentType = value.documentType,
            documentSource = value.documentVersion,
            documentVersion = value.sourceType,
            idUser = value.id,
            idOper = value.id
        )
    }
}
