/*
 * Sends the message of a failed attachment response to the error callback.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.base_interfaces.payment.PaymentResultWithErrors
import ru.cyritec.base_interfaces.response.Response

/**
 * The response must be a Response.Error; any other Response subtype makes the cast throw.
 */
internal fun reportAttachmentResponseError(
    errorCallback: (String) -> Unit,
    response: Response<PaymentResultWithErrors>,
) = errorCallback((response as Response.Error).getMessage())
