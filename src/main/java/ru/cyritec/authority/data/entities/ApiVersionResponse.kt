/*
 * Holds a version request's outcome: a Version on success, otherwise an error code with message,
 * or an exception.
 */
package ru.cyritec.authority.data.entities

sealed class ApiVersionResponse<out T> {
    data class Success<T>(val data: Version) : ApiVersionResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiVersionResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception) : ApiVersionResponse<Nothing>()
}
