/*
 * Tests an issue's chat screen against the bank stub. openChat signs in, finds the issue on the
 * list, taps the info button of the row showing the bank's question, and returns the intent for
 * the chat that this starts; each test builds MessengerActivity from that intent. One test sends a
 * typed message. The other attaches a file through the file-source sheet and the picker's result,
 * checks the bank's stored copy, then opens the file from a reopened chat. historyShows rebuilds
 * the chat from the same intent, so the history comes from the bank again. waitFor polls a getter
 * and returns the value it found.
 */
package ru.cyritec.support

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import java.io.File
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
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
import ru.cyritec.testing.FxnSteps.windows
import ru.cyritec.testing.PaymentSteps.bankSend

/** U3: an issue's chat shows the bank's history; a sent message or file is stored by the bank and comes back in the chat, the file downloaded to open. */
@RunWith(AppTestRunner::class)
class U3ChatTest {
    @Test
    fun chatHistoryAndSend() {
        val server = BankStand.start()
        try {
            val opened = openChat()
            val chat = Robolectric.buildActivity(MessengerActivity::class.java, opened).setup().get()
            waitUntil("the bank's question") { shown().contains("Уточните, пожалуйста, адрес e-mail, указанный в настройке выписки.") }
            chat.findViewById<EditText>(R.id.input).setText("Адрес: buh@romashka.example")
            click(chat.findViewById(R.id.send))
            // The message is looked for on a new chat screen, not the one that sent it, so finding
            // it proves the bank stored it.
            historyShows(opened, "Адрес: buh@romashka.example")
        } finally {
            server.stop()
        }
    }

    @Test
    fun chatSendsAttachment() {
        val server = BankStand.start()
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            val opened = openChat()
            val chat = Robolectric.buildActivity(MessengerActivity::class.java, opened).setup().get()
            waitUntil("the bank's question") { shown().contains("Уточните, пожалуйста, адрес e-mail, указанный в настройке выписки.") }
            val file = File(chat.cacheDir, "email.txt").apply { writeText("buh@romashka.example") }
            click(chat.findViewById(R.id.addedFile))
            // The file-source sheet opens in a window of its own, so every window is searched for
            // its itemFile entry.
            waitUntil("the file source sheet") { windows().any { it.findViewById<View>(R.id.itemFile)?.isShown == true } }
            click(windows().firstNotNullOf { it.findViewById<View>(R.id.itemFile) })
            val picker = waitFor { shadowOf(chat).nextStartedActivityForResult }
            // Hands the picker's pending request the file's Uri with RESULT_OK, standing in for
            // the user's choice.
            shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            // The bank holds the file in the issue's chat, and the chat shows it.
            val api = "/vbo-api/api/v2/support"
            // The issue id is found by a URL-encoded title search; single() requires exactly one
            // issue to match.
            val issue = bankSend(server, "GET", "$api/documents?search=Не%20приходит%20выписка").getAsJsonObject("resultObject")
                .getAsJsonArray("arrayData").single().asJsonObject["id"].asLong
            var sent: JsonObject? = null
            waitUntil("the file in the bank's chat") {
                // Messages without a fileComment array count as having no files, and lastOrNull
                // keeps the latest file named email.txt. sent is assigned inside the lambda so the
                // id can be used after the wait.
                sent = bankSend(server, "GET", "$api/history?taskid=$issue").getAsJsonArray("resultObject").map { it.asJsonObject }
                    .flatMap { it.getAsJsonArray("fileComment")?.map { f -> f.asJsonObject }.orEmpty() }.lastOrNull { it["name"].asString == "email.txt" }
                sent != null
            }
            val body = bankSend(server, "GET", "$api/attachments?fileid=${sent!!["id"].asString}").getAsJsonObject("resultObject")["fileBody"].asString
            assertEquals("buh@romashka.example", String(Base64.getMimeDecoder().decode(body)))
            // The chat downloads the bank's file to show its size; a tap opens the downloaded file.
            val again = historyShows(opened, "email.txt")
            // The name label's parent is the message row, which holds both fileSize and the tap
            // handler.
            val row = viewWithText(again.window.decorView, "email.txt")!!.parent as View
            val loading = listOf(R.string.screen_messenger_message_loading, R.string.screen_messenger_message_loading_error).map { again.getString(it) }
            // The size field shows a loading or loading-error text until the download has
            // finished, so the wait passes only once it shows anything else.
            waitUntil("the file's size", 20_000) { row.findViewById<android.widget.TextView>(R.id.fileSize).text.toString() !in loading }
            click(row)
            assertEquals(PrintFormActivity::class.java.name, waitFor { shadowOf(again).nextStartedActivity }.component?.className)
            // The opened file must exist in the app's files directory, named from the bank's file
            // id, an underscore and the original name.
            assertEquals("buh@romashka.example", File(again.filesDir, "${sent!!["id"].asString}_email.txt").readText())
        } finally {
            server.stop()
        }
    }

    /** A new chat screen reads the history from the bank again; waits until it shows [text]. */
    private fun historyShows(opened: Intent, text: String): MessengerActivity {
        val again = Robolectric.buildActivity(MessengerActivity::class.java, opened).setup().get()
        val messages = again.findViewById<RecyclerView>(R.id.messages)
        waitUntil("\"$text\" in the bank's history", 20_000) {
            // The newest message may sit past the screen's end: scroll to each end in turn.
            val n = messages.adapter?.itemCount ?: 0
            // Each poll scrolls to the last item while the list can still scroll down, and
            // otherwise back to the first. With 12 items shown from the top, one poll jumps to
            // position 11 and the next returns to 0, so rows at both ends get laid out over time.
            if (n > 0) messages.scrollToPosition(if (messages.canScrollVertically(1)) n - 1 else 0)
            texts(again.window.decorView).contains(text)
        }
        return again
    }

    /** Signs in and opens the issue's chat from the issues list, as the user does; gives the chat's intent. */
    private fun openChat(): Intent {
        signInTo(1)
        val list = Robolectric.buildActivity(IssuesListActivity::class.java).setup().get()
        waitUntil("the issue") { shown().any { it.endsWith(". Не приходит выписка на e-mail") } }
        var row = viewWithText(list.window.decorView, "Уточните, пожалуйста, адрес e-mail, указанный в настройке выписки.")!!
        while (row.findViewById<View>(R.id.infoIssues) == null) row = row.parent as View
        click(row.findViewById(R.id.infoIssues))
        // nextStartedActivity removes each intent it returns, so an intent for another screen is
        // dropped and the next poll reads the following one. Only the chat's intent ends the wait.
        return waitFor { shadowOf(list).nextStartedActivity?.takeIf { it.component?.className == MessengerActivity::class.java.name } }
    }

    private fun <T : Any> waitFor(get: () -> T?): T {
        var value: T? = null
        // The getter's result is stored on every poll, so the value returned is the non-null one
        // from the poll that ended the wait, and the getter is not called a second time.
        waitUntil("the next screen") { get().also { value = it } != null }
        return value!!
    }
}
