/*
 * Turns one document entry of the operations response into an Operation of type DOCUMENT. Every
 * transaction field goes through the nullable qrCodeTransaction, so a missing transaction gives
 * blank strings rather than a failure. Two helpers build the bank and document parts, which
 * transform then combines.
 */
package ru.cyritec.sbp.data.refund

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.TimeStringTransformer
import ru.cyritec.sbp.data.service.response.OperationSbpResponse
import ru.cyritec.sbp.domain.entity.Bank
import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.entity.OperationType

/**
 * Holds no state besides the injected time formatter, so one instance can map any number of
 * responses.
 */
internal class DocumentResponseMapper(
    private val dateResponseTransformer: TimeStringTransformer,
) : Mapper<OperationSbpResponse.DocumentResponse, Operation> {

    /**
     * Each bank field falls back to an empty string when the transaction or that field is null.
     */
    private fun transformBank(value: OperationSbpResponse.DocumentResponse): Bank {
        return Bank(
            name = value.qrCodeTransaction?.bankName.orEmpty(),
            phone = value.qrCodeTransaction?.phone.orEmpty(),
            bic = value.qrCodeTransaction?.bankBic.orEmpty(),
            code = value.qrCodeTransaction?.bankCode.orEmpty(),
        )
    }

    /**
     * Copies the document identity fields unchanged, converting only externalSourceType to Long.
     */
    private fun transformDocument(value: OperationSbpResponse.DocumentResponse): Document {
        return Document(
            sourceType = value.sourceType,
            externalId = value.externalId,
            externalSourceType = value.externalSourceType.toLong(),
            documentId = value.documentId,
            documentVersion = value.documentVersion,
            documentType = value.documentType
        )
    }

    /**
     * The amount is parsed from text, so "12.50" gives 12.5, and null or unparsable text gives
     * 0.0. The payment purpose fills both purpose and paymentPurpose. The raw date stays in
     * dateOriginal beside the formatted one. An empty or absent refund phone becomes null, not an
     * empty string.
     */
    override fun transform(value: OperationSbpResponse.DocumentResponse): Operation {
        return Operation(
            id = value.qrCodeTransaction?.oid.orEmpty(),
            transactionId = value.qrCodeTransaction?.transactionId.orEmpty(),
            qrId = value.qrCodeTransaction?.externalQrCodeId.orEmpty(),
            date = dateResponseTransformer.millisToTimeString(value.qrCodeTransaction?.operationDateTime.orEmpty()),
            dateOriginal = value.qrCodeTransaction?.operationDateTime.orEmpty(),
            status = value.status?.code,
            amount = value.qrCodeTransaction?.amount?.toDoubleOrNull() ?: 0.0,
            purpose = value.qrCodeTransaction?.paymentPurpose.orEmpty(),
            retailerId = value.qrCodeTransaction?.retailerId.orEmpty(),
            retailerName = value.qrCodeTransaction?.retailerName.orEmpty(),
            retailerAccount = value.qrCodeTransaction?.retailerAccount.orEmpty(),
            fio = value.qrCodeTransaction?.fio.orEmpty(),
            bank = transformBank(value),
            paymentPurpose = value.qrCodeTransaction?.paymentPurpose.orEmpty(),
            false,
            document = transformDocument(value),
            null,
            type = OperationType.DOCUMENT,
            refundPhone = if (value.qrCodeTransaction?.refundPhoneNumber.isNullOrEmpty()) null else value.qrCodeTransaction?.refundPhoneNumber
        )
    }
}
