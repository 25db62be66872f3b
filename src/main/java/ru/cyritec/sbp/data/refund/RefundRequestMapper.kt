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
        // customerPhoneNumber is always null, and the refund phone goes in customerPhone.
        return RefundRequest(
            document = RefundRequest.Document(
                externalId = value.document?.externalId,
                documentId = value.document?.documentId,
                documentType = value.document?.documentType,
                documentVersion = value.document?.documentVersion ?: 1,
                externalSourceType = value.document?.externalSourceType?.toInt() ?: 53,
                transaction = RefundRequest.Transaction(
                    originalTransactionId = value.transactionId,
                    amount = value.amount.toString(),
                    dateOriginal = value.dateOriginal,
                    retailerId = value.retailerId,
                    retailerName = value.retailerName,
                    retailerAccount = value.retailerAccount.ifEmpty { null },
                    // the full name is sent only when no refund phone is given
                    operatorId = if (value.refundPhone.isNullOrEmpty()) value.fio else null,
                    mobilePhone = value.bank.phone,
                    mobileBankId = value.bank.code,
                    customerPhoneNumber = null,
                    customerBankId = value.bank.name,
                    qrId = value.qrId,
                    operationId = value.id,
                    paymentPurpose = value.paymentPurpose.ifEmpty { null },
                    customerPhone = value.refundPhone
                )
            )
        )
    }
}
