package ru.cyritec.sbp.data.refund

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.request.RefundRequest
import ru.cyritec.sbp.domain.entity.Operation

class RefundRequestMapper : Mapper<Operation, RefundRequest> {
    /**
     * Without a document, the version defaults to 1 and the external source type defaults to 53.
     */
    override fun transform(value: Operation): RefundRequest {
        // Empty retailerAccount and paymentPurpose are sent as null, not as empty strings.
        // The refund phone goes in refundPhoneNumber, and the bank BIC travels beside its code.
        return RefundRequest(
            document = RefundRequest.Document(
                externalId = value.document?.externalId,
                documentId = value.document?.documentId,
                documentType = value.document?.documentType,
                documentVersion = value.document?.documentVersion ?: 1,
                sourceSystem = value.document?.externalSourceType?.toInt() ?: 53,
                qrCodeTransaction = RefundRequest.Transaction(
                    transactionId = value.transactionId,
                    amount = value.amount.toString(),
                    operationDateTime = value.dateOriginal,
                    retailerId = value.retailerId,
                    retailerName = value.retailerName,
                    retailerAccount = value.retailerAccount.ifEmpty { null },
                    // the full name is sent only when no refund phone is given
                    fio = if (value.refundPhone.isNullOrEmpty()) value.fio else null,
                    phone = value.bank.phone,
                    bankCode = value.bank.code,
                    bankBic = value.bank.bic,
                    bankName = value.bank.name,
                    externalQrCodeId = value.qrId,
                    oid = value.id,
                    paymentPurpose = value.paymentPurpose.ifEmpty { null },
                    refundPhoneNumber = value.refundPhone
                )
            )
        )
    }
}
