/*
 * Wraps client ids and an optional retailer name into a filter object.
 */
package ru.cyritec.sbp.data.service.request

import androidx.annotation.Keep

@Keep
data class GetTspRequest(
    val filter: FilterRequest
) {
    @Keep
    data class FilterRequest(
        val clientIds: List<Long>,
        val retailerName: String? = null
    )
}
