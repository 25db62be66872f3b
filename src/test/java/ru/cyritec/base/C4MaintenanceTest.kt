package ru.cyritec.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_bank.data.datasource.remote.BankAPI
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand

/**
 * C4's rule: a server answer with code 99999 is broadcast as maintenance, and the answer stays
 * readable for the caller (the interceptor peeks at the body). Through the app's own network client,
 * pointed at the bank stand-in by the stand setting.
 */
@RunWith(AppTestRunner::class)
class C4MaintenanceTest {
    @Test
    fun maintenanceAnswerIsBroadcastAndStillReadable() {
        val server = BankStand.start()
        try {
            server.state().setMaintenance("Технические работы")
            val app = RuntimeEnvironment.getApplication()
            val received = mutableListOf<String?>()
            app.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    received += intent.getStringExtra("message")
                }
            }, IntentFilter("ACTION_MAINTENANCE"), Context.RECEIVER_NOT_EXPORTED)
            val client = KodeinDI.appDi.direct.instance<NetworkClient>()
            val answer = runBlocking { client.getClientSingle(BankAPI::class.java, true).getAllBanks() }
            ShadowLooper.idleMainLooper()
            assertEquals(99999L, answer.body()?.resultCode ?: answer.errorBody()?.string()?.let { Regex("\"resultCode\":(\\d+)").find(it)?.groupValues?.get(1)?.toLong() })
            assertEquals(listOf<String?>("Технические работы"), received)
        } finally {
            server.stop()
        }
    }
}
