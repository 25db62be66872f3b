/*
 * Represents an account-statement result as a StatementResponse, an error code with a message, or
 * a wrapped exception.
 */
package ru.cyritec.data_operations.entities

/**
 * Sealed, so a when over its cases needs no else branch.
 */
sealed class ApiCreateAccountStatementResponse<out T> {

    data class Success<T>(val data: StatementResponse) : ApiCreateAccountStatementResponse<T>()

    data class Error(val errorCode: Int, val errorMessage: String) : ApiCreateAccountStatementResponse<Nothing>()

    data class Exception(val exception: kotlin.Exception) : ApiCreateAccountStatementResponse<Nothing>()

}
