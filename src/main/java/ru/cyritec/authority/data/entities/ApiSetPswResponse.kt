/*
 * Holds the outcome of setting a password: SetPswResponse data on success, a code and message on
 * error, or a wrapped exception.
 */
package ru.cyritec.authority.data.entities

sealed class ApiSetPswResponse<out T> {

    data class Success<out T>(val data: SetPswResponse) : ApiSetPswResponse<T>()

    data class Error(val errorCode: Int, val errorMessage: String) : ApiSetPswResponse<Nothing>()

    data class Exception(val exception: java.lang.Exception) : ApiSetPswResponse<Nothing>()
}
