/*
 * Models a refund request as nested immutable data classes, one Document holding one Transaction,
 * with @Keep stopping code shrinking from removing or renaming them.
 */
package ru.cyritec.sbp.data.service.request

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RefundRequest(
    val document : Document
) {
    @Keep
    data class Document(
        val externalId: Long? = null,
        val documentId: String? = null,
        val documentVersion: Int,
        val documentType: Int? = null,
        val sourceSystem: Int,
        val qrCodeTransaction: Transaction
    ) : Serializable

    @Keep
    data class Transaction(
        val transactionId: String,
        val amount: String,
        val operationDateTime: String,
            val retailerId: String?,
            val retailerName: String?,
            val retailerAccount: String?,
            val fio: String?,
            val phone: String?,
            val bankCode: String?,
            val bankBic: String?,
            val bankName: String?,
        val externalQrCodeId: String,
        val oid: String?,
        val paymentPurpose: String?,
        val refundPhoneNumber: String?
    ) : Serializable
}
