package ru.cyritec.testing

import android.content.Context
import bankstub.BankServer
import org.robolectric.RuntimeEnvironment

/**
 * Starts the bank stand-in on a free loopback port and points the app at it through the app's own
 * stand setting (debug.prefs "httpStand", read by ToggleStandInterceptor).
 */
object BankStand {
    fun start(): BankServer {
        val server = BankServer.start(0)
        val json = "{\"name\":\"Local\",\"url\":\"http://127.0.0.1\",\"port\":\":${server.port()}\",\"version\":\"/v2\"}"
        RuntimeEnvironment.getApplication()
            .getSharedPreferences("debug.prefs", Context.MODE_PRIVATE)
            .edit().putString("httpStand", json).commit()
        return server
    }
}
