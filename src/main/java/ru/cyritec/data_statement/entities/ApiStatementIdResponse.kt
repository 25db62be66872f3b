/*
 * Holds one of three outcomes: StatementIdResponse data, an error code with message, or an
 * exception.
 */
package ru.cyritec.data_statement.entities

sealed class ApiStatementIdResponse<out T> {
    data class Success<out T>(val data: StatementIdResponse) : ApiStatementIdResponse<T>()
    /**
     * Typed with Nothing, so the covariant out T lets it fit any T.
     */
    data class Error(val errorCode: Int, val errorMessage: String) : ApiStatementIdResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception) : ApiStatementIdResponse<Nothing>()
}
