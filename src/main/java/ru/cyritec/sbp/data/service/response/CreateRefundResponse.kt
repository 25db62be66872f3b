/*
 * Refund result holding OperationSbpResponse's nested DocumentResponse; unlike the other response
 * classes here, not Serializable.
 */
package ru.cyritec.sbp.data.service.response

import androidx.annotation.Keep

@Keep
data class CreateRefundResponse(
    val document: OperationSbpResponse.DocumentResponse
)
