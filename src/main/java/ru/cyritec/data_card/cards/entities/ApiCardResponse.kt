/*
 * Outcome of a card-list request: Success holds a list of CardResponse, Error a code and message,
 * and Exception an exception.
 */
package ru.cyritec.data_card.cards.entities

import ru.cyritec.base_interfaces.card.CardResponse

sealed class ApiCardResponse<out T> {
    data class Success<out T>(val data: List<CardResponse>) : ApiCardResponse<T>()

    data class Error(
        val errorCode: Int,
        val errorMessage: String,
    ) : ApiCardResponse<Nothing>()

    data class Exception(val exception: kotlin.Exception) : ApiCardResponse<Nothing>()
}
