/*
 * Declares session operations: setAccessToken takes no argument, and getId may return null.
 */
package ru.cyritec.base.domain.service

interface SessionService {
    fun setAccessToken()
    fun getId(): String?
}
