/*
 * Wraps a registration response's MccCode list, which defaults to empty.
 */
package ru.cyritec.sbp.data.service.response.registration

import androidx.annotation.Keep

@Keep
data class MccCodesResponse(
    val arrayData: List<MccCode> = emptyList()
)
