/*
 * Immutable data types model one SBP operation as a tree of nested records: the operation carries
 * a status and metadata, and the metadata can hold a transaction type and a document. The document
 * reuses the transaction type from RefundRequest. Nullable fields allow values to be absent.
 */
package ru.cyritec.sbp.data.service.response

import androidx.annotation.Keep
import ru.cyritec.sbp.data.service.request.RefundRequest

/**
 * Keep stops code shrinking from removing or renaming these classes, so name-based mapping still
 * matches their fields.
 */
@Keep
data class OperationSbpResponse(
    val clientCode: Long,
    val operationDateTime: String?,
    val transactionId: String?,
    val fio: String?,
    val phone: String?,
    val bankCode: String?,
    val bankName: String?,
    val bankBic: String?,
    val amount: Double?,
    val retailerId: String?,
    val retailerName: String?,
    val retailerAccount: String?,
    val qrCodeId: String?,
    val oid: String?,
    val paymentPurpose: String?,
    val operationStatus: StatusResponse?,
    val operationMetadata: MetadataResponse?
) {
    /**
     * DocumentResponse also uses this code-and-value pair for its own status.
     */
    @Keep
    data class StatusResponse(
        val code: Long,
        val value: String?
    )

    @Keep
    data class MetadataResponse(
        val type: String,
        val transaction: TransactionResponse?,
        val document: DocumentResponse?
    )

    @Keep
    data class TransactionResponse(
        val transactionType: TransactionTypeResponse
    )

    @Keep
    data class TransactionTypeResponse(
        val typeCode: Long,
        val typeDescription: String
    )

    /**
     * The last four fields default to null, so callers may leave them out.
     */
    @Keep
    data class DocumentResponse(
        val documentVersion: Int,
        val sourceType: Long?,
        val sourceSystem: Long,
        val externalSourceType: Int,
        val documentId: String,
        val externalId: Long,
        val documentType: Int,
        val refundPhoneNumber: String? = null,
        val email: String? = null,
        val status: StatusResponse? = null,
        val qrCodeTransaction: RefundRequest.Transaction? = null
    )
}
