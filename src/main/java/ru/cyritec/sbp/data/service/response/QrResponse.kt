/*
 * Holds one QR code record; the company and retailer fields are always present, while externalId,
 * qrImage, expirationDate and similar fields may be null.
 */
package ru.cyritec.sbp.data.service.response

import androidx.annotation.Keep

@Keep
data class QrResponse(
    val oid: String,
    val externalId: String?,
    val companyId: Long,
    val retailerId: Long,
    val retailerName: String,
    val retailerAccountNumber: String,
    val qrCodeMkbName: String?,
    val qrCodeType: TspResponse.QrType,
    val expirationDate: String?,
    val qrImage: String?,
    val fastInvoice: String?,
    val paymentPurpose: String?,
    val amount: String
)
