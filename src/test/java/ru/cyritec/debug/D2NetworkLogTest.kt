/*
 * Drives the network log flow under Robolectric. One getAllBanks call goes through the app's
 * NetworkClient from Kodein to the local BankStand server, and the test then follows that call
 * through the Logs list, its preview fragment, the pretty-print sheet and the share action. The
 * call is made after the debug menu opens and before the Logs screen is opened. Every UI step is
 * polled with waitUntil instead of being read once. The HTTP code is kept for the final check of
 * the shared text, and the server is stopped in finally so a failing assertion does not leave it
 * running.
 */
package ru.cyritec.debug

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_bank.data.datasource.remote.BankAPI
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.DebugSteps

/**
 * D2: a call the app makes is captured by its network logger, listed on the debug Logs screen,
 * opened in the preview and shared as text.
 */
@RunWith(AppTestRunner::class)
class D2NetworkLogTest {
    @Test
    fun appCallIsListedPreviewedAndShared() {
        val server = BankStand.start()
        try {
            val debug = DebugSteps.openDebugMenu()
            // Only the status code is kept, and any code passes, since the share check needs just
            // its digits to appear in the shared text.
            val code = runBlocking { KodeinDI.appDi.direct.instance<NetworkClient>().getClientSingle(BankAPI::class.java, true).getAllBanks() }.code()
            val logs = DebugSteps.openFromMenu(debug, "btnLogs", "DebugLogsFragment")
            val list = logs.requireView().findViewById<RecyclerView>(DebugSteps.id("rv_logs"))
            val url = "/vbo-api/api/v2/dictionaries/bic"
            DebugSteps.waitUntil("the call in the log list") { DebugSteps.row(list, url) != null }

            // The row is looked up again rather than held, since waitUntil only reports that it
            // appeared.
            DebugSteps.click(DebugSteps.row(list, url)!!)
            DebugSteps.waitUntil("preview") { DebugSteps.top(debug)?.javaClass?.simpleName == "DebugLogsPreviewFragment" }
            val preview = DebugSteps.top(debug)!!
            DebugSteps.waitUntil("preview fields") { DebugSteps.texts(preview.requireView()).any { it.contains(url) } }
            // The query row shows the call's query (it has none), not its URL.
            assertFalse(DebugSteps.texts(preview.requireView().findViewById(DebugSteps.id("requestQuery"))).any { it.contains(url) })
            // The response body opens in its sheet as indented JSON.
            val body = preview.requireView().findViewById<View>(DebugSteps.id("responseBody"))
            DebugSteps.waitUntil("response body") { DebugSteps.texts(body).any { it.contains("resultCode") } }
            DebugSteps.click(body.findViewById(DebugSteps.id("ivPreview")))
            DebugSteps.waitUntil("body sheet") { preview.parentFragmentManager.findFragmentByTag("PrettyViewSheet")?.view != null }
            val sheet = preview.parentFragmentManager.findFragmentByTag("PrettyViewSheet")!!.requireView()
            val text = sheet.findViewById<TextView>(DebugSteps.id("tvMessage")).text.toString()
            // The pattern is a brace, a newline and a two-space indent before a key; passing the
            // text as the message shows the body on failure.
            assertTrue(text, text.contains("{\n  \""))

            val toolbar = preview.requireView().findViewById<Toolbar>(DebugSteps.id("toolbar"))
            // performIdentifierAction runs the share item's handler directly, without opening the
            // overflow menu.
            toolbar.menu.performIdentifierAction(DebugSteps.id("share_log"), 0)
            val chooser = shadowOf(debug).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the real send Intent, so the text is read from that Intent under
            // EXTRA_INTENT.
            val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(shared, shared.contains(url) && shared.contains(code.toString()))
        } finally {
            server.stop()
        }
    }
}
