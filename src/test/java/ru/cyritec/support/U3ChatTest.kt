package ru.cyritec.support

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cyritec.support.presentation.issue.list.IssuesListActivity
import ru.cyritec.support.presentation.messenger.MessengerActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.viewWithText
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.waitUntil

/** U3: an issue's chat shows the bank's history; a sent message is stored by the bank and comes back in the history. */
@RunWith(AppTestRunner::class)
class U3ChatTest {
    @Test
    fun chatHistoryAndSend() {
        val server = BankStand.start()
        try {
            signInTo(1)
            val list = Robolectric.buildActivity(IssuesListActivity::class.java).setup().get()
            waitUntil("the issue") { shown().any { it.endsWith(". Не приходит выписка на e-mail") } }
            var row = viewWithText(list.window.decorView, "Уточните, пожалуйста, адрес e-mail, указанный в настройке выписки.")!!
            while (row.findViewById<View>(R.id.infoIssues) == null) row = row.parent as View
            click(row.findViewById(R.id.infoIssues))
            val opened = waitFor { shadowOf(list).nextStartedActivity?.takeIf { it.component?.className == MessengerActivity::class.java.name } }
            val chat = Robolectric.buildActivity(MessengerActivity::class.java, opened).setup().get()
            waitUntil("the bank's question") { shown().contains("Уточните, пожалуйста, адрес e-mail, указанный в настройке выписки.") }
            chat.findViewById<EditText>(R.id.input).setText("Адрес: buh@romashka.example")
            click(chat.findViewById(R.id.send))
            // A new chat screen reads the history from the bank again.
            val again = Robolectric.buildActivity(MessengerActivity::class.java, opened).setup().get()
            val messages = again.findViewById<RecyclerView>(R.id.messages)
            waitUntil("the sent message from the bank's history", 20_000) {
                // The newest message may sit past the screen's end: scroll to each end in turn.
                val n = messages.adapter?.itemCount ?: 0
                if (n > 0) messages.scrollToPosition(if (messages.canScrollVertically(1)) n - 1 else 0)
                texts(again.window.decorView).contains("Адрес: buh@romashka.example")
            }
        } finally {
            server.stop()
        }
    }

    private fun <T : Any> waitFor(get: () -> T?): T {
        var value: T? = null
        waitUntil("the next screen") { get().also { value = it } != null }
        return value!!
    }
}
