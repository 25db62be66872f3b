/*
 * Checks the debug user actions screen against events the app logs. The first test makes a refused
 * devices call on the BankStand server and follows its 401 event into the preview. The second
 * writes an event straight into LoggerAnalyticRepository, opens its preview and restores the
 * activity. Both tests open the debug menu before the event exists and open the events screen
 * after it, polling each step with waitUntil.
 */
package ru.cyritec.debug

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.analytics.domain.entity.EventLog
import ru.cyritec.analytics.domain.repository.LoggerAnalyticRepository
import ru.cyritec.base.KodeinDI
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.DebugSteps
import ru.cyritec.testing.unauthorizedDevicesCall

/**
 * D5: an event the app reports (a refused call) is listed on the debug "user actions" screen and
 * opens in the event preview with its data.
 */
@RunWith(AppTestRunner::class)
class D5AppEventsTest {
    @Test
    fun reportedEventIsListedAndPreviewed() {
        val server = BankStand.start()
        try {
            val debug = DebugSteps.openDebugMenu()
            // Made while the debug menu is open, so the events screen opened next has to list it.
            DebugSteps.unauthorizedDevicesCall()
            val screen = DebugSteps.openFromMenu(debug, "btnUserActions", "DebugEventsFragment")
            val list = screen.requireView().findViewById<RecyclerView>(DebugSteps.id("events"))
            DebugSteps.waitUntil("the event in the list") { DebugSteps.row(list, "401") != null }

            DebugSteps.click(DebugSteps.row(list, "401")!!)
            DebugSteps.waitUntil("event preview") { DebugSteps.top(debug)?.javaClass?.simpleName == "DebugEventsPreviewFragment" }
            val preview = DebugSteps.top(debug)!!
            DebugSteps.waitUntil("preview data") {
                // The preview prints data fields as key = "value", so the code appears in quotes.
                DebugSteps.texts(preview.requireView()).any { it.contains("response_code = \"401\"") }
            }
            assertTrue(DebugSteps.texts(preview.requireView()).any { it.contains("/devices") })
        } finally {
            server.stop()
        }
    }

    @Test
    fun eventWithEmptyDataOpensWithoutDataRow() {
        val debug = DebugSteps.openDebugMenu()
        // Data is empty and endTime is 250 ms after time; both times are epoch milliseconds.
        val event = EventLog(name = "empty-data", data = "", time = 1_700_000_000_000L, status = EventLog.Status.SUCCESS, endTime = 1_700_000_000_250L)
        // set returns a Flow, which is collected to the end here while blocking on the IO
        // dispatcher.
        runBlocking(Dispatchers.IO) { KodeinDI.appDi.direct.instance<LoggerAnalyticRepository>().set(event).collect() }
        val screen = DebugSteps.openFromMenu(debug, "btnUserActions", "DebugEventsFragment")
        val list = screen.requireView().findViewById<RecyclerView>(DebugSteps.id("events"))
        DebugSteps.waitUntil("the event in the list") { DebugSteps.row(list, "empty-data") != null }

        DebugSteps.click(DebugSteps.row(list, "empty-data")!!)
        DebugSteps.waitUntil("event preview") { DebugSteps.top(debug)?.javaClass?.simpleName == "DebugEventsPreviewFragment" }
        val preview = DebugSteps.top(debug)!!
        DebugSteps.waitUntil("preview name") { DebugSteps.texts(preview.requireView()).any { it.contains("empty-data") } }
        // With empty data, the data view is hidden or gone.
        assertFalse(preview.requireView().findViewById<View>(DebugSteps.id("dataView")).visibility == View.VISIBLE)
        // The end time is shown raw: 1_700_000_000_250 printed without separators.
        assertTrue(DebugSteps.texts(preview.requireView().findViewById(DebugSteps.id("startEndView"))).any { it == "1700000000250" })
        // Brought back after the process ended, the preview shows the same event again.
        val restored = DebugSteps.restore(debug)
        // The preview is found on top of the new activity, not the old one.
        DebugSteps.waitUntil("restored preview name") { DebugSteps.top(restored)?.view?.let { v -> DebugSteps.texts(v).any { it.contains("empty-data") } } == true }
    }
}
