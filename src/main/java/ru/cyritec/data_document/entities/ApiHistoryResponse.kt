/*
 * Represents a history request outcome: the history response, a coded error, or a caught
 * exception.
 */
package ru.cyritec.data_document.entities

import ru.cyritec.data_document.data.entities.HistoryResponse

sealed class ApiHistoryResponse<out T> {
    data class Success<out T>(val data: HistoryResponse) : ApiHistoryResponse<T>()
    /**
     * Typed with Nothing so that, because T is covariant, it fits any ApiHistoryResponse<T>.
     */
    data class Error(val errorCode: Int, val errorMessage: String) : ApiHistoryResponse<Nothing>()
    data class Exception(val exception: kotlin.Exception) : ApiHistoryResponse<Nothing>()
}
