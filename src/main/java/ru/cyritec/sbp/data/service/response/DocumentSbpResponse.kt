/*
 * Models one SBP operation record as nested immutable data classes: the outer class holds the
 * client, payer, bank, retailer and amount fields, plus an optional status and optional metadata,
 * which may in turn hold a transaction type and a document descriptor.
 */
package ru.cyritec.sbp.data.service.response

import androidx.annotation.Keep

@Keep
internal data class DocumentSbpResponse(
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
    val operationMetadata: MetadataResponse?,
) {

    /**
     * StatusResponse is used both for the operation status and for the document status inside
     * metadata.
     */
    @Keep
    internal data class StatusResponse(
        val code: Long,
        val value: String?
    )

    @Keep
    internal data class MetadataResponse(
        val type: String,
        val transaction: TransactionResponse?,
        val document: DocumentResponse?
    )

    @Keep
    internal data class TransactionResponse(
        val transactionType: TransactionTypeResponse
    )

    @Keep
    internal data class TransactionTypeResponse(
        val typeCode: Long,
        val typeDescription: String
    )

    /**
     * Only the last three properties have defaults, so a constructor call may leave them out;
     * sourceType is the only other nullable one.
     */
    @Keep
    internal data class DocumentResponse(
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
    )
}
