/*
 * A sealed result with three outcomes: Success with a non-null value, Error with a string code and
 * message, or a wrapped Exception.
 */
package ru.cyritec.base_interfaces.response

sealed class Response<out T> {
    data class Success<out T : Any>(val result: T) : Response<T>()
    data class Error(private val resultCode: String, private val message: String) :
        Response<Nothing>() {
        fun getResultCode() = resultCode

        fun getMessage() = message

        fun toException() = java.lang.Exception(message)
    }

    data class Exception(val exception: java.lang.Exception) : Response<Nothing>()
}
