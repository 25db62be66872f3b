/*
 * Outcome of sending SMS/email settings: Success holds a PaymentResult, Error a code and message,
 * and Exception an exception, with Nothing letting both fit any T.
 */
package ru.cyritec.data_card.cards.entities

import ru.cyritec.base_interfaces.payment.PaymentResult

sealed class ApiCardMakeSmsEmailInfoResponse<out T> {
    data class Success<out T>(
        val data: PaymentResult,
    ) : ApiCardMakeSmsEmailInfoResponse<T>()

    data class Error(
        val errorCode: Int,
        val errorMessage: String,
    ) : ApiCardMakeSmsEmailInfoResponse<Nothing>()

    data class Exception(val exception: kotlin.Exception) : ApiCardMakeSmsEmailInfoResponse<Nothing>()
}
