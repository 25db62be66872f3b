/*
 * Builds a QR lookup filter; every field has a default, so GetQrRequest() yields empty id lists
 * and an empty retailer name.
 */
package ru.cyritec.sbp.data.service.request

import androidx.annotation.Keep

@Keep
data class GetQrRequest(
    val filter: FilterRequest = FilterRequest()
) {
    @Keep
    data class FilterRequest(
        val clientIds: List<Long> = emptyList(),
        val retailerIds: List<String> = emptyList(),
        val retailerName: String? = ""
    )
}
