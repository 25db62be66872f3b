/*
 * Wraps an SMS save outcome as an SmsSaveResponse, a server error code with message, or a caught
 * exception; the Nothing subtypes fit any T.
 */
package ru.cyritec.sms.entities

sealed class ApiSaveSmsResponse<out T> {
    data class Success<T>(
        val data: SmsSaveResponse
    ) : ApiSaveSmsResponse<T>()

    data class Error(
        val errorCode: Int,
        val errorMessage: String
    ): ApiSaveSmsResponse<Nothing>()

    data class Exception (
        val exception: java.lang.Exception
    ) : ApiSaveSmsResponse<Nothing>()
}
