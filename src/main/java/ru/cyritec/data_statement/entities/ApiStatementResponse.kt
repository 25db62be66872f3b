/*
 * Holds one of three outcomes: StatementResponse data, an error code with message, or an
 * exception.
 */
package ru.cyritec.data_statement.entities

sealed class ApiStatementResponse<out T> {
    data class Success<out T>(val data: StatementResponse) : ApiStatementResponse<T>()
    /**
     * Because it extends the Nothing variant and T is covariant, it can be assigned to any
     * ApiStatementResponse<T>.
     */
    data class Error(val errorCode: Int, val errorMessage: String) : ApiStatementResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception) : ApiStatementResponse<Nothing>()
}
