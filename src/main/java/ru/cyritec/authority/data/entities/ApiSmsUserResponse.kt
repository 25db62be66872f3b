/*
 * Holds the three outcomes of an SMS-user call: an SmsPswResponse payload, a coded error, or a
 * wrapped exception.
 */
package ru.cyritec.authority.data.entities

sealed class ApiSmsUserResponse<out T> {
    data class Success<T>(val data: SmsPswResponse) : ApiSmsUserResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiSmsUserResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception) : ApiSmsUserResponse<Nothing>()
}
