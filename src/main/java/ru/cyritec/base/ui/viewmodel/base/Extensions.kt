/*
 * Turns a throwable into user-facing text: fixed messages for unknown-host and socket-timeout
 * errors, otherwise its own message, or empty text.
 */
package ru.cyritec.base.ui.viewmodel.base

import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun Throwable.parseExceptionMessage(): String {
  return when {
    this is UnknownHostException -> "Отсутствует соединение с сетью"
    this is SocketTimeoutException -> "Превышено время ожидания запроса"
    else -> this.message ?: ""
  }
}
