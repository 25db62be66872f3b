/*
 * Has no message or cause, so callers can tell it apart only by its type.
 */
package ru.cyritec.sbp.domain.exception

class UserNotKeyException : Exception()
