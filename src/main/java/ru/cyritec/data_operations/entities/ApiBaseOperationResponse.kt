/*
 * Models an operations page request's outcome as a success carrying a page of OperationResponse,
 * an error code with message, or a caught exception.
 */
package ru.cyritec.data_operations.entities

sealed class ApiBaseOperationResponse<out T> {
    data class Success<out T>(
        val data: OperationPage<OperationResponse>
    ) : ApiBaseOperationResponse<T>()

    data class Error(val errorCode: Int, val errorMessage: String) : ApiBaseOperationResponse<Nothing>()
    data class Exception(val exception: kotlin.Exception) : ApiBaseOperationResponse<Nothing>()
}
