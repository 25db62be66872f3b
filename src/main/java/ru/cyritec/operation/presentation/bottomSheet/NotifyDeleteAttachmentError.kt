/*
 * Passes the message of a Response.Exception delete result to the error callback, or an empty
 * string when that message is null.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.base_interfaces.payment.PaymentResultWithErrors
import ru.cyritec.base_interfaces.response.Response

internal fun OperationBottomSheetViewModel.notifyDeleteAttachmentError(
    errorCallback: ((String) -> Unit),
    response: Response<PaymentResultWithErrors>
) = errorCallback.invoke(
    (response as Response.Exception).exception.message ?: ""
)
