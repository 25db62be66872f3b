/*
 * An exception for network failures whose message defaults to DISCONNECT_MESSAGE; TIMEOUT_MESSAGE
 * is a second preset text a caller can pass.
 */
package ru.cyritec.base.data.network

class NoConnectivityException(
    message: String = DISCONNECT_MESSAGE,
) : Exception(message) {
    companion object {
        const val DISCONNECT_MESSAGE = "Отсутствует соединение с сетью"
        const val TIMEOUT_MESSAGE = "Превышено время ожидания запроса"
    }
}
