/*
 * Carries a status SmsSaveResponse, or a server error code and message, or a caught exception.
 */
package ru.cyritec.sms.entities

sealed class ApiSmsStatusResponse<out T> {
    data class Success<T>(
        val data: SmsSaveResponse
    ) : ApiSmsStatusResponse<T>()

    data class Error(
        val errorCode: Int,
        val errorMessage: String
    ): ApiSmsStatusResponse<Nothing>()

    data class Exception (
        val exception: java.lang.Exception
    ) : ApiSmsStatusResponse<Nothing>()
}
