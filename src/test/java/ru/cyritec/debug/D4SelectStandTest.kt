package ru.cyritec.debug

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_bank.data.datasource.remote.BankAPI
import ru.cyritec.debug.domain.interactor.GetLogNetworkUseCase
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.DebugSteps

/**
 * D4: the stand picked on the Select stand screen is where the app's next call goes: before the
 * pick the call reaches the bank stand-in on its port; after picking "Test v4 (UAT)" it goes to
 * that stand's host and version path (as the app's network log records it), not to the stand-in.
 */
@RunWith(AppTestRunner::class)
class D4SelectStandTest {
    @Test
    fun pickedStandReceivesTheAppsCalls() {
        val server = BankStand.start()
        try {
            val client = KodeinDI.appDi.direct.instance<NetworkClient>()
            val call = { runCatching { runBlocking { client.getClientSingle(BankAPI::class.java, true).getAllBanks() } } }
            // The stand-in answers (it refuses the call without a session, but it is the one answering).
            assertTrue(call().getOrThrow().raw().request.url.port == server.port())

            val debug = DebugSteps.openDebugMenu()
            val screen = DebugSteps.openFromMenu(debug, "btnSelectStand", "SelectStandFragment")
            val stands = screen.requireView().findViewById<RecyclerView>(DebugSteps.id("rvStands"))
            DebugSteps.waitUntil("the stand list") { DebugSteps.row(stands, "Test v4 (UAT)") != null }
            DebugSteps.click(DebugSteps.row(stands, "Test v4 (UAT)")!!)

            val failure = call().exceptionOrNull()
            assertTrue(failure.toString(), failure.toString().contains("api.bank.example"))
            val logs = KodeinDI.appDi.direct.instance<GetLogNetworkUseCase>()
            val urls = runBlocking { logs.getAll().first() }.map { it.request.url }
            assertTrue(urls.toString(), urls.contains("/vbo-api/api/v4/dictionaries/bic"))
        } finally {
            server.stop()
        }
    }
}
