/*
 * Opens NotificationMainActivity at its History screen through openHistory and checks what it
 * shows against the bank's push history. The first test opens one message's preview, checks
 * through the bank's API that only that message turned read, then uses the unread control to read
 * all, and reopens the history to see the control stay hidden. The second focuses the search
 * field, cancels it with nothing typed, and checks that the list reloads with both messages before
 * reading all.
 */
package ru.cyritec.notification

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.PayControlSteps
import ru.cyritec.testing.PaymentSteps.bankSend

/** O3: the push history from the bank, a notification's preview (which marks it read), and "read all" kept by the bank. */
@RunWith(AppTestRunner::class)
class O3NotificationHistoryTest {
    /**
     * The activity is loaded by name and started at History through the "screen" extra; setup
     * takes it through to resumed.
     */
    private fun openHistory(): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("ru.cyritec.notification.presentation.main.NotificationMainActivity") as Class<Activity>
        val intent = Intent(RuntimeEnvironment.getApplication(), type).putExtra("screen", "History")
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun showsHistoryPreviewAndReadsAll() {
        val server = BankStand.start()
        try {
            signInTo(1)
            PayControlSteps.appStart()
            var activity = openHistory()
            // root reads the activity variable on each call, so once the history is reopened it
            // points at the new screen.
            val root = { activity.window.decorView }
            waitUntil("the history") { texts(root()).containsAll(listOf("Поступление на счёт", "Документ исполнен")) }
            tap(root(), "Поступление на счёт")
            waitUntil("the preview") { activity.findViewById<TextView>(R.id.description)?.text?.toString() == "Зачислено 120 000,00 ₽ от ООО «Покупатель»" }
            // Back leaves the preview and returns to the list.
            activity.onBackPressed()
            // The opened one alone is read at the bank; the list is back.
            fun unread() = bankSend(server, "GET", "/vbo-api/api/v2/push/message/history?companyId=1&onlyUnread=true").getAsJsonObject("resultObject")
                .getAsJsonArray("personMessages").map { it.asJsonObject["title"].asString }
            // unread asks the bank afresh on each call, returning the titles it still reports
            // unread.
            waitUntil("the opened one read") { "Поступление на счёт" !in unread() }
            assertTrue("Документ исполнен" in unread())
            waitUntil("the list again") { activity.findViewById<View>(R.id.unreadMotionLayout)?.isShown == true }
            // The unread control is the read-all action; its hiding is taken as every listed
            // message read.
            activity.findViewById<View>(R.id.unreadMotionLayout).performClick()
            waitUntil("all read") { !activity.findViewById<View>(R.id.unreadMotionLayout).isShown }
            // A fresh screen loads the history again, so the hidden control shows the read state
            // came back from the bank.
            activity = openHistory()
            waitUntil("the history again") { texts(root()).contains("Документ исполнен") }
            assertFalse(activity.findViewById<View>(R.id.unreadMotionLayout).isShown)
        } finally {
            server.stop()
        }
    }

    /** The search's Cancel, nothing typed: the history is loaded again, so "read all" reads what it lists. */
    @Test
    fun cancelledSearchKeepsTheHistory() {
        val server = BankStand.start()
        try {
            signInTo(1)
            PayControlSteps.appStart()
            val activity = openHistory()
            val root = { activity.window.decorView }
            waitUntil("the history") { texts(root()).containsAll(listOf("Поступление на счёт", "Документ исполнен")) }
            // A tap on the search field focuses it; its Cancel, nothing typed, leaves the search.
            activity.findViewById<View>(R.id.edtSearch).requestFocus()
            click(activity.findViewById(R.id.txtCancel))
            // A hidden progress view is taken as the reload finished; after it, both messages must
            // be listed and centerMessage must not be shown.
            waitUntil("the history loaded again") { !activity.findViewById<View>(R.id.progress).isShown }
            assertTrue(texts(root()).containsAll(listOf("Поступление на счёт", "Документ исполнен")))
            assertFalse(activity.findViewById<View>(R.id.centerMessage).isShown)
            // "Read all" reads the listed ones.
            click(activity.findViewById(R.id.unreadMotionLayout))
            waitUntil("all read") { !activity.findViewById<View>(R.id.unreadMotionLayout).isShown }
        } finally {
            server.stop()
        }
    }
}
