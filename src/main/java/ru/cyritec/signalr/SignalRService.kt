/*
 * Declares a SignalR hub client contract. Callers attach the on* callbacks, start the connection,
 * then send register and getRate requests. Replies arrive through those callbacks, and
 * connectionState reduces the hub state to the two constants below.
 */
package ru.cyritec.signalr

import ru.cyritec.signalr.model.RatesRequest

interface SignalRService {

    fun startConnection(
        onStarted: () -> Unit,
        onError: (Throwable) -> Unit
    )

    fun stopConnection()

    fun onConnected(callback: (Boolean) -> Unit)

    fun onRegister(callback: (Boolean) -> Unit)

    fun onGetRate(callback: (Double) -> Unit)

    val connectionId: String?

    var closedByUser: Boolean

    fun connectionState(): String

    fun register(subscriberId: String)

    fun getRate(request: RatesRequest)

    fun onClosed(callback: ((Throwable) -> Unit)? = null)

    fun removeCallbacks()

    var closedCallbackExists: Boolean

    companion object {
        /**
         * The implementation maps only a connected hub to STATE_CONNECTED. Every other hub state
         * becomes STATE_OTHER.
         */
        const val STATE_CONNECTED = "connected"
        const val STATE_OTHER = "other"

        const val ORIGIN_PROD = "https://online.bank.example/"
        const val ORIGIN_PREPROD = "http://preprod-web.bank.example:9006/"
    }
}
