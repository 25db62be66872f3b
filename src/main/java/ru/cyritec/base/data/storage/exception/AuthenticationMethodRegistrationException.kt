/*
 * Exception subclass whose message defaults to empty, so callers can catch this failure type on
 * its own.
 */
package ru.cyritec.base.data.storage.exception

class AuthenticationMethodRegistrationException(message: String = "") : Exception(message)
