/*
 * Wraps one Microsoft SignalR HubConnection, built once per instance from apiUrl. The on* methods
 * attach server-message handlers and removeCallbacks detaches them. register and getRate are
 * fire-and-forget sends that are dropped silently unless the hub is connected. startConnection and
 * stopConnection set closedByUser, so close handlers can tell a requested stop from a failure.
 * Replies come back on lower-case target names, while requests go out on capitalised ones.
 */
package ru.cyritec.signalr

import android.annotation.SuppressLint
import android.util.Log
import androidx.annotation.Keep
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import okhttp3.Interceptor
import ru.cyritec.signalr.model.RatesRequest

@Keep
@SuppressLint("LogNotTimber")
class SignalRServiceImpl(
    private val apiUrl: String,
    private val logInterceptor: Interceptor
) : SignalRService {

    /**
     * Headers are fixed at build time. Only the preprod flavor adds logInterceptor to the
     * underlying OkHttp client.
     */
    private val hubConnection: HubConnection = HubConnectionBuilder.create(apiUrl).apply {
        withHeader("Content-Type", "application/json")
        if (BuildConfig.FLAVOR == "preprod") {
            withHeader("Origin", SignalRService.ORIGIN_PREPROD)
            setHttpClientBuilderCallback { it.addInterceptor(logInterceptor) }
        } else {
            withHeader("Origin", SignalRService.ORIGIN_PROD)
        }
    }.build()

    override val connectionId: String? get() = hubConnection.connectionId
    override var closedByUser = false
    override var closedCallbackExists = false

    override fun connectionState(): String {
        return when (hubConnection.connectionState) {
            HubConnectionState.CONNECTED -> SignalRService.STATE_CONNECTED
            else -> SignalRService.STATE_OTHER
        }
    }

    /**
     * Passing null still installs a handler that only logs. A close without an exception is
     * reported as a new Throwable, so the callback never receives null. closedCallbackExists is
     * set without checking for an earlier handler.
     */
    override fun onClosed(callback: ((Throwable) -> Unit)?) {
        hubConnection.onClosed { exception ->
            if (exception != null) {
                Log.d(TAG, "onClosed: ${exception.message ?: "No message"}")
                callback?.invoke(exception)
            } else {
                Log.d(TAG, "onClosed: exception = null")
                callback?.invoke(Throwable("Connection closed without message"))
            }
        }
        closedCallbackExists = true
    }

    override fun onConnected(callback: (Boolean) -> Unit) {
        // The Boolean payload is only logged. The callback gets true for every Connected message,
        // whatever its value.
        hubConnection.on(HUB_TARGET_CONNECTED, { result ->
            Log.d(TAG, "onConnected: $result")
            callback.invoke(true)
        }, Boolean::class.java)
    }

    override fun onRegister(callback: (Boolean) -> Unit) {
        hubConnection.on(HUB_TARGET_REGISTER_LOWER, { result ->
            Log.d(TAG, "onRegister: $result")
            callback.invoke(result)
        }, Boolean::class.java)
    }

    override fun register(subscriberId: String) {
        Log.d(TAG, "Register send: $subscriberId")
        // Before startConnection reports onStarted, the state is not connected, so the
        // registration is skipped with no error.
        if (connectionState() != SignalRService.STATE_CONNECTED) return
        hubConnection.send(HUB_TARGET_REGISTER, subscriberId)
    }

    override fun onGetRate(callback: (Double) -> Unit) {
        hubConnection.on(HUB_TARGET_GET_RATE_LOWER, { result ->
            Log.d(TAG, "onGetRate: $result")
            callback.invoke(result)
        }, Double::class.java)
    }

    /**
     * The onClosed handler and closedCallbackExists are left untouched.
     */
    override fun removeCallbacks() {
        hubConnection.remove(HUB_TARGET_CONNECTED)
        hubConnection.remove(HUB_TARGET_REGISTER_LOWER)
        hubConnection.remove(HUB_TARGET_GET_RATE_LOWER)
    }

    /**
     * Вызывает при необходимости получения обновления котировки у сервера (SignalR)
     */
    override fun getRate(request: RatesRequest) {
        Log.d(TAG, "GetRate send: $request")
        if (connectionState() != SignalRService.STATE_CONNECTED) return
        // Arguments go in the order subscriberId, side, amount, pair, and the amount is fixed at
        // 1.0. For example, RatesRequest("s1", 1, "P") sends ("s1", 1, 1.0, "P").
        hubConnection.send(HUB_TARGET_GET_RATE, request.subscriberId, request.side, 1.0, request.pair)
    }

    /**
     * Инициализация соединения.
     */
    override fun startConnection(onStarted: () -> Unit, onError: (Throwable) -> Unit) {
        Log.d(TAG, "startConnection: $apiUrl")
        // This is reset before starting, so a later close counts as not user-initiated until
        // stopConnection runs.
        closedByUser = false

        // The returned subscription is not kept, so these callbacks cannot be cancelled from here.
        hubConnection.start().subscribe(
            {
                Log.d(TAG, "startConnection - onComplete")
                onStarted.invoke()
            },
            { error ->
                Log.d(TAG, "startConnection - error: ${error.message}")
                onError.invoke(error)
            }
        )
    }

    /**
     * Остановка соединения
     */
    override fun stopConnection() {
        Log.d(TAG, "stopConnection call")
        // This is set before stop(), so close handlers fired by this stop already see true.
        closedByUser = true
        hubConnection.stop()
    }

    companion object {
        const val TAG = "FX:SignalR"
        private const val HUB_TARGET_CONNECTED = "Connected"
        private const val HUB_TARGET_REGISTER = "Register"
        private const val HUB_TARGET_REGISTER_LOWER = "register"
        private const val HUB_TARGET_GET_RATE = "GetRate"
        private const val HUB_TARGET_GET_RATE_LOWER = "getRate"
    }

}
