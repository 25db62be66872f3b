/*
 * Turns a QrResponse into a domain Qr. The backend expiration string is parsed into epoch millis
 * for expiration. That value is then passed through the injected TimeTransformer to get the
 * display text for expirationDate. Missing optional strings become empty strings, and the nested
 * Tsp is rebuilt from the flat retailer fields.
 */
package ru.cyritec.sbp.data.qr

import android.annotation.SuppressLint
import android.content.Context
import java.text.SimpleDateFormat
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.sbp.R
import ru.cyritec.sbp.data.service.response.QrResponse
import ru.cyritec.sbp.data.service.response.TspResponse
import ru.cyritec.sbp.data.tsp.TspResponseMapper
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.entity.QrType
import ru.cyritec.sbp.domain.entity.Tsp

internal class QrResponseMapper(
    private val context: Context,
    private val transformExpiration: TimeTransformer,
) : Mapper<QrResponse, Qr> {

    @SuppressLint("SimpleDateFormat")
    private fun transformExpiration(expiration: String): Long {
        // No locale is passed, so the pattern from resources is applied with the device's default
        // locale.
        val dateFormat = SimpleDateFormat(context.getString(R.string.sbp_qr_time_format))
        // Any parse failure gives 0, including the empty string passed for a null expiration. Each
        // transformer shown here formats 0 as an empty string.
        return try {
            dateFormat.parse(expiration).time
        } catch (e: Exception) {
            0L
        }
    }

    private fun transformExpirationDate(expiration: String): String {
        // this. selects the injected transformer field, while the bare name calls the parsing
        // method above.
        return this.transformExpiration.millisToTimeString(transformExpiration(expiration))
    }

    private fun transformName(value: QrResponse): String? {
        // Falls back to the retailer name when the response has no QR-specific name.
        return value.qrCodeMkbName ?: value.retailerName
    }

    /**
     * The response carries no QR type for the TSP itself, so it is set to UNKNOWN.
     */
    private fun transformTsp(value: QrResponse): Tsp {
        return Tsp(
            id = value.retailerId,
            companyId = value.companyId,
            name = value.retailerName,
            qrType = QrType.UNKNOWN,
            account = value.retailerAccountNumber,
        )
    }

    private fun transformType(type: TspResponse.QrType): QrType {
        return TspResponseMapper.transformTypeCode(type.qrTypeCode)
    }

    override fun transform(value: QrResponse): Qr {

        return Qr(
            id = value.oid,
            externalId = value.externalId ?: "",
            companyId = value.companyId,
            name = transformName(value),
            type = transformType(value.qrCodeType),
            imageBase64 = value.qrImage ?: "",
            amount = value.amount.toDouble(),
            expiration = transformExpiration(value.expirationDate ?: ""),
            expirationDate = transformExpirationDate(value.expirationDate ?: ""),
            payLink = value.fastInvoice ?: "",
            purpose = value.paymentPurpose ?: "",
            tsp = transformTsp(value)
        )
    }
}
