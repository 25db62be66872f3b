/*
 * Builds the QR list request filter from a QrQuery. The search text filters by retailer name, and
 * the optional company and TSP ids each become a one-element list.
 */
package ru.cyritec.sbp.data.qr

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.request.GetQrRequest
import ru.cyritec.sbp.domain.entity.QrQuery

internal class QrQueryRequestMapper : Mapper<QrQuery, GetQrRequest> {
    override fun transform(value: QrQuery): GetQrRequest {

        val name = value.query
        // A null id becomes an empty list, so that filter holds nothing rather than a null
        // element.
        val companyIds = if (value.companyId != null) listOf(value.companyId.toLong()) else listOf()
        val tspIds = if (value.tspId != null) listOf(value.tspId) else listOf()

        val filterRequest = GetQrRequest.FilterRequest(
            clientIds = companyIds,
            retailerIds = tspIds,
            retailerName = name,
        )

        return GetQrRequest(
            filter = filterRequest
        )
    }
}
