/*
 * Turns a domain Qr into a CreateQrRequest. The expiration goes through the injected
 * TimeTransformer and the QR type through TspResponseMapper's code mapping. The TSP's id, name and
 * account are flattened into retailer fields.
 */
package ru.cyritec.sbp.data.qr

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.sbp.data.service.request.CreateQrRequest
import ru.cyritec.sbp.data.tsp.TspResponseMapper
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.entity.QrType

internal class QrRequestMapper(
    private val transformExpiration: TimeTransformer,
) : Mapper<Qr, CreateQrRequest> {

    private fun transformAmount(qr: Qr): String {
        // With a Double amount, 100 is sent as "100.0".
        return qr.amount.toString()
    }

    /**
     * An empty string from the transformer, as for an expiration of 0, is sent as null.
     */
    private fun transformExpiration(qr: Qr): String? {
        return transformExpiration.millisToTimeString(qr.expiration).ifEmpty { null }
    }

    private fun transformName(qr: Qr): String? {
        return qr.name
    }

    /**
     * An empty id is sent as null, the same as a missing one.
     */
    private fun transformOid(qr: Qr): String? {
        return if (qr.id.isNullOrEmpty()) null else qr.id
    }

    private fun transformType(type: QrType): CreateQrRequest.QrTypeRequest {
        val code = TspResponseMapper.transformQrType(type)

        return CreateQrRequest.QrTypeRequest(code)
    }

    override fun transform(value: Qr): CreateQrRequest {

        return CreateQrRequest(
            companyId = value.companyId,
            retailerId = value.tsp.id.toString(),
            retailerName = value.tsp.name,
            qrCodeMkbName = transformName(value),
            retailerAccountNumber = value.tsp.account,
            qrCodeType = transformType(value.type),
            expirationDate = transformExpiration(value),
            paymentPurpose = value.purpose,
            oid = transformOid(value),
            amount = transformAmount(value),
        )
    }
}
