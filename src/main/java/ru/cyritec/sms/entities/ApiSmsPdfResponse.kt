/*
 * Wraps a call outcome as raw bytes, a server error code with message, or a caught exception.
 */
package ru.cyritec.sms.entities

sealed class ApiSmsPdfResponse<out T> {
    /**
     * The generated equals and hashCode compare this ByteArray by identity, not by content.
     */
    data class Success<T>(
        val data: ByteArray
    ) : ApiSmsPdfResponse<T>()

    data class Error(
        val errorCode: Int,
        val errorMessage: String
    ): ApiSmsPdfResponse<Nothing>()

    data class Exception (
        val exception: java.lang.Exception
    ) : ApiSmsPdfResponse<Nothing>()
}
