/*
 * Outcome of a card-info request: Success holds a CardInfo, Error a code and message, Exception an
 * exception.
 */
package ru.cyritec.data_card.cards.entities

sealed class ApiCarInfoResponse<out T> {
    data class Success<out T>(
        val data: CardInfo,
    ) : ApiCarInfoResponse<T>()

    data class Error(
        val errorCode: Int,
        val errorMessage: String,
    ) : ApiCarInfoResponse<Nothing>()

    data class Exception(val exception: kotlin.Exception) : ApiCarInfoResponse<Nothing>()
}
