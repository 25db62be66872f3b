/*
 * Carries fields for creating a QR code, wrapping the QR type as a numeric code.
 */
package ru.cyritec.sbp.data.service.request

import androidx.annotation.Keep

@Keep
data class CreateQrRequest(
    val companyId: Long,
    val retailerId: String,
    val retailerName: String? = "",
    val qrCodeMkbName: String? = null,
    val retailerAccountNumber: String,
    val qrCodeType: QrTypeRequest,
    val expirationDate: String?,
    val paymentPurpose: String?,
    val oid: String?,
    val amount: String
) {
    @Keep
    data class QrTypeRequest(
        val qrTypeCode: Int
    )
}
