/*
 * Converts an SBP operation response into the domain Operation, replacing missing text with empty
 * strings and a missing amount with zero. Private helpers each build one part from the same
 * response: the bank, the document, the transaction and the type. The transaction helper runs
 * twice, once directly and once to decide whether the operation is incoming.
 */
package ru.cyritec.sbp.data.operation

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.TimeStringTransformer
import ru.cyritec.sbp.data.service.response.OperationSbpResponse
import ru.cyritec.sbp.domain.entity.Bank
import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.entity.OperationType
import ru.cyritec.sbp.domain.entity.Transaction
import ru.cyritec.sbp.domain.entity.TransactionType

class OperationResponseMapper(private val dateResponseTransformer: TimeStringTransformer) : Mapper<OperationSbpResponse, Operation> {

    /**
     * Every bank field falls back to an empty string, so a Bank is always built, even when the
     * response carries no bank data.
     */
    private fun transformBank(value: OperationSbpResponse) = Bank(
        value.bankName ?: "",
        value.phone ?: "",
        value.bankBic ?: "",
        value.bankCode ?: ""
    )

    /**
     * Returns null when either the metadata or its document is absent. The Document's first
     * argument is always null, and the external source type is widened to Long.
     */
    private fun transformDocument(value: OperationSbpResponse): Document? {
        val operationMetadata = value.operationMetadata ?: return null
        val document = operationMetadata.document ?: return null

        return with(document) {
            Document(
                null,
                externalId,
                externalSourceType.toLong(),
                documentId,
                documentVersion,
                documentType
            )
        }
    }

    /**
     * This is true only for a present transaction of PAYMENT type. With no transaction metadata
     * the left side is null, which is never equal to PAYMENT, so the operation counts as not
     * incoming.
     */
    private fun transformIncoming(value: OperationSbpResponse) =
        transformTransaction(value)?.type == TransactionType.PAYMENT

    private fun transformTransaction(value: OperationSbpResponse): Transaction? {
        val operationMetadata = value.operationMetadata ?: return null
        val transaction = operationMetadata.transaction ?: return null

        return with(transaction) {
            Transaction(
                if (transactionType.typeCode == 1L) {
                    TransactionType.PAYMENT
                } else {
                    TransactionType.RETURN
                }
            )
        }
    }

    private fun transformType(value: OperationSbpResponse): OperationType {
        val type = value.operationMetadata?.type
        // Matching is exact and case-sensitive, so a null metadata, a null type or text such as
        // "Transaction" all give UNKNOWN.
        return when (type) {
            "transaction" -> OperationType.TRANSACTION
            "document" -> OperationType.DOCUMENT
            else -> OperationType.UNKNOWN
        }
    }

    /**
     * Arguments are positional and must follow the Operation constructor's order. The time string
     * is both formatted and kept raw, and an empty string stands in when it is absent.
     */
    override fun transform(value: OperationSbpResponse) = Operation(
        value.oid.toString(),
        value.transactionId ?: "",
        value.qrCodeId ?: "",
        dateResponseTransformer.millisToTimeString(value.operationDateTime ?: ""),
        value.operationDateTime ?: "",
        value.operationStatus?.code,
        value.amount ?: 0.0,
        value.paymentPurpose ?: "",
        value.retailerId ?: "",
        value.retailerName ?: "",
        value.retailerAccount ?: "",
        value.fio ?: "",
        transformBank(value),
        value.paymentPurpose ?: "",
        transformIncoming(value),
        transformDocument(value),
        transformTransaction(value),
        transformType(value),
        value.operationMetadata?.document?.refundPhoneNumber
    )
}
