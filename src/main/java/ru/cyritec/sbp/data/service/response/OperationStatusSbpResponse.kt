/*
 * Wraps one OperationSbpResponse.DocumentResponse as the body of an operation-status reply.
 */
package ru.cyritec.sbp.data.service.response

import androidx.annotation.Keep

@Keep
data class OperationStatusSbpResponse(
    val document: OperationSbpResponse.DocumentResponse
)
