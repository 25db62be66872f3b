/*
 * Builds a GetTspRequest filter from an optional TspQuery.
 */
package ru.cyritec.sbp.data.tsp

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.request.GetTspRequest
import ru.cyritec.sbp.domain.entity.TspQuery

class TspQueryRequestMapper : Mapper<TspQuery?, GetTspRequest> {
    override fun transform(value: TspQuery?): GetTspRequest {
        // A null query still produces a request, with empty clientIds and a null retailerName.
        return GetTspRequest(
            GetTspRequest.FilterRequest(
                clientIds = value?.clients ?: emptyList(),
                retailerName = value?.name
            )
        )
    }
}
