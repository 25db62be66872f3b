/*
 * Sealed exception whose subtype carries the server result code and message.
 */
package ru.cyritec.base_interfaces.response

sealed class ResponseException : Exception() {
    class ResultCodeException(
        val resultCode: Long, override val message: String
    ) : ResponseException()
}
