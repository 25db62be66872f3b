/*
 * Callback contract reporting a messenger connection event, or a failure carrying its Throwable.
 */
package ru.cyritec.service_desk.domain.listener

interface MessengerListener {
    fun connection()
    fun error(error: Throwable)
}
