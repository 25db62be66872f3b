/*
 * Outcome of reading SMS/email settings: Success holds an SmsEmailInfo, Error a code and message,
 * and Exception an exception.
 */
package ru.cyritec.data_card.cards.entities

sealed class ApiCardSmsEmailInfoResponse<out T> {
    data class Success<out T>(
        val data: SmsEmailInfo,
    ) : ApiCardSmsEmailInfoResponse<T>()

    data class Error(
        val errorCode: Int,
        val errorMessage: String,
    ) : ApiCardSmsEmailInfoResponse<Nothing>()

    data class Exception(val exception: kotlin.Exception) : ApiCardSmsEmailInfoResponse<Nothing>()
}
