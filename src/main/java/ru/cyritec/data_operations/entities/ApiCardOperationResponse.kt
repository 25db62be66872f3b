/*
 * Represents a card-operations result as a CardOperationsResponse, a code-and-message error, or an
 * exception.
 */
package ru.cyritec.data_operations.entities

sealed class ApiCardOperationResponse<out T> {

    data class Success<T>(val data: CardOperationsResponse) : ApiCardOperationResponse<T>()

    /**
     * Typed as Nothing so that, with out T, one Error fits any ApiCardOperationResponse<T>.
     */
    data class Error(val errorCode: Int, val errorMessage: String) : ApiCardOperationResponse<Nothing>()

    data class Exception(val exception: kotlin.Exception) : ApiCardOperationResponse<Nothing>()

}
