/*
 * Holds one of three outcomes: StatementSharingResponse data, an error code with message, or an
 * exception.
 */
package ru.cyritec.data_statement.entities

sealed class ApiStatementSharingResponse<out T> {
    data class Success<out T>(val data: StatementSharingResponse) : ApiStatementSharingResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiStatementSharingResponse<Nothing>()
    /**
     * The name is fully qualified because this nested class, named Exception, shadows the standard
     * Exception name.
     */
    data class Exception(val exception: java.lang.Exception) : ApiStatementSharingResponse<Nothing>()
}
