/*
 * Represents an SMS list fetch as SmsItems on success, a server error code with message, or a
 * caught exception.
 */
package ru.cyritec.sms.entities

sealed class ApiSmsResponse<out T> {
    data class Success<T>(
        val data: SmsItems
    ) : ApiSmsResponse<T>()

    data class Error(
        val errorCode: Int,
        val errorMessage: String
    ): ApiSmsResponse<Nothing>()

    data class Exception (
        val exception: java.lang.Exception
    ) : ApiSmsResponse<Nothing>()
}
