/*
 * Holds a statement call's outcome: a StatementResponse on success, an error code with message, or
 * a caught exception.
 */
package ru.cyritec.print_form.entities

sealed class ApiStatementResponse<out T> {
    data class Success<T>(val data: StatementResponse) : ApiStatementResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiStatementResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception) : ApiStatementResponse<Nothing>()
}
