/*
 * Models a statement-id request's outcome as a success carrying StatementIdResponse, an error code
 * with message, or a caught exception.
 */
package ru.cyritec.data_operations.entities

sealed class ApiCardIdOperationResponse<out T> {
    data class Success<out T>(
        val data: StatementIdResponse
    ) : ApiCardIdOperationResponse<T>()

    data class Error(val errorCode: Int, val errorMessage: String) : ApiCardIdOperationResponse<Nothing>()
    data class Exception(val exception: kotlin.Exception) : ApiCardIdOperationResponse<Nothing>()
}
