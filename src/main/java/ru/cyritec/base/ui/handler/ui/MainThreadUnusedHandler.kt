/*
 * Contract for reporting user inactivity as events to a registered callback.
 */
package ru.cyritec.base.ui.handler.ui

interface MainThreadUnusedHandler {
    fun startHandling(callback: Callback)
    fun stopHandling()
    fun clearBlockTimer()


    interface Callback {
        fun onMainThreadUnusedEvent(event: UnusedHandlerEvent)
    }
}
