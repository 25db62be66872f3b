/*
 * Exception subclass with no message or cause, so only its type tells it apart when caught.
 */
package ru.cyritec.base.data.storage.exception

class TokenInvalidException : Exception()
