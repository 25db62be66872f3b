/*
 * Exception subclass carrying an optional message, empty when omitted, so this case can be caught
 * separately.
 */
package ru.cyritec.base.data.storage.exception

class GetTokenException(message: String = "") : Exception(message)
