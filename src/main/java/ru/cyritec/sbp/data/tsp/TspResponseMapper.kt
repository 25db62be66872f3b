/*
 * Maps a TspResponse to a Tsp domain entity, and converts between numeric QR type codes and QrType
 * values in both directions.
 */
package ru.cyritec.sbp.data.tsp

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.response.TspResponse
import ru.cyritec.sbp.domain.entity.QrType
import ru.cyritec.sbp.domain.entity.Tsp

class TspResponseMapper : Mapper<TspResponse, Tsp> {
    override fun transform(value: TspResponse): Tsp {
        return Tsp(
            id = value.retailerId,
            companyId = value.companyId,
            name = value.retailerName,
            qrType = transformTypeCode(value.retailerQrType.qrTypeCode),
            account = value.retailerAccount
        )
    }

    companion object {
        const val CODE_UNKNOWN = 0
        const val CODE_STATIC = 1
        const val CODE_DYNAMIC = 2
        const val CODE_DYNAMIC_STATIC = 3

        /**
         * Any code outside 1 to 3, such as 0 or 7, falls back to QrType.UNKNOWN.
         */
        fun transformTypeCode(typeCode: Int) = when (typeCode) {
            CODE_STATIC -> QrType.STATIC
            CODE_DYNAMIC -> QrType.DYNAMIC
            CODE_DYNAMIC_STATIC -> QrType.DYNAMIC_STATIC
            else -> QrType.UNKNOWN
        }

        /**
         * Only the three known types get their own codes, and every other QrType becomes 0, so a
         * code of 7 comes back as 0 after a round trip.
         */
        fun transformQrType(qrType: QrType) = when (qrType) {
            QrType.STATIC -> CODE_STATIC
            QrType.DYNAMIC -> CODE_DYNAMIC
            QrType.DYNAMIC_STATIC -> CODE_DYNAMIC_STATIC
            else -> CODE_UNKNOWN
        }
    }
}
