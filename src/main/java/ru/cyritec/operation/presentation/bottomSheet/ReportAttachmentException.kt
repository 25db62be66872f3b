/*
 * Sends the exception message of a failed attachment response to the error callback.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.base_interfaces.payment.PaymentResultWithErrors
import ru.cyritec.base_interfaces.response.Response

/**
 * The response must be a Response.Exception, or the cast throws; a null message is sent as "".
 */
internal fun reportAttachmentException(
    errorCallback: (String) -> Unit,
    response: Response<PaymentResultWithErrors>,
) = errorCallback((response as Response.Exception).exception.message ?: "")
