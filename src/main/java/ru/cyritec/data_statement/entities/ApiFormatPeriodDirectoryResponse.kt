/*
 * Sealed outcome of a format-period directory request: Success holds the directory, Error holds a
 * code and a message.
 */
package ru.cyritec.data_statement.entities

sealed class ApiFormatPeriodDirectoryResponse<out T> {
    data class Success<T>(val data: FormatPeriodDirectory) : ApiFormatPeriodDirectoryResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiFormatPeriodDirectoryResponse<Nothing>()
    /**
     * The qualified name is needed because a plain Exception here would mean this nested class.
     */
    data class Exception(val exception: java.lang.Exception) : ApiFormatPeriodDirectoryResponse<Nothing>()
}
