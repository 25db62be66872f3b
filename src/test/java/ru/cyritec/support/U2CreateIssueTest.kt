/*
 * Files a support issue with an attachment through the create screen, then verifies it through the
 * bank stub's API. The steps are: sign in, enter the company, open the create screen from the
 * list's toolbar menu, fill each step of the master fragment, attach a file by answering the
 * chooser's result, and tap create once it is enabled. The bank check finds the issue by a subject
 * search and compares its description. It then takes the first history message's single file,
 * checks the file's name, and decodes its Base64 body back to the text that was written.
 */
package ru.cyritec.support

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.support.presentation.issue.create.CreateIssueActivity
import ru.cyritec.support.presentation.issue.list.IssuesListActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.testing.SbpSteps
import java.io.File

/** U2: a new support issue with a file attached is registered by the bank, the file uploaded with it. */
@RunWith(AppTestRunner::class)
class U2CreateIssueTest {
    @Test
    fun createsIssueWithAttachment() {
        val server = BankStand.start()
        try {
            signInTo(1)
            // The company entry stores the user's companies the issue is filed for.
            PaymentSteps.enterCompany(1)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            val list = Robolectric.buildActivity(IssuesListActivity::class.java).setup().get()
            // performIdentifierAction runs the menu item's handler as a tap would, without needing
            // the menu to be shown.
            list.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionCreateIssue, 0)
            waitUntil("the create screen") { shadowOf(list).peekNextStartedActivity() != null }
            // The create screen is built from the intent the list started, so it receives the
            // list's extras.
            val create = Robolectric.buildActivity(CreateIssueActivity::class.java, SbpSteps.started(list, CreateIssueActivity::class.java)).setup().get()
            val form = create.findViewById<ViewGroup>(R.id.inputItemsContainer)
            // The form fills in its inputs after the screen starts, so the field tagged subject is
            // awaited before the click.
            waitUntil("the form") { form.findViewWithTag<View>("subject") != null }
            click(form.findViewWithTag("subject"))
            // The fragment is looked up again by tag on each call and is null once it has closed,
            // which is how the loop below ends.
            val master = { create.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
            // The steps: subject, text, attachments (added on the form below).
            while (true) {
                // Each pass fills whichever field the current step titles: the topic step gets the
                // subject and the description step gets the text. Any other step is confirmed as
                // it stands, and the loop stops when no master fragment view is left.
                val m = master() ?: break
                val t = texts(m)
                if (create.getString(R.string.topic_txt_title) in t) m.findViewById<EditText>(R.id.input).setText("Акт сверки")
                if (create.getString(R.string.description_txt_title) in t) m.findViewById<EditText>(R.id.input).setText("Прошу проверить акт во вложении.")
                click(m.findViewById(R.id.buttonConfirm))
            }
            // The file is written to the app's cache directory and handed over as a file Uri, as
            // if the user had picked it.
            val akt = File(create.cacheDir, "akt.txt").apply { writeText("Акт сверки за ноябрь") }
            click(form.findViewById(R.id.llAdd))
            val chooser = shadowOf(create).nextStartedActivityForResult
            // Delivers RESULT_OK with the file's Uri to the screen's pending result, standing in
            // for the system chooser.
            shadowOf(create).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(akt)))
            waitUntil("the attachment") { texts(form).contains("akt.txt") }
            val button = create.findViewById<View>(R.id.createButton)
            waitUntil("the create button") { button.isEnabled }
            click(button)
            // The screen finishing after the tap is the sign that the issue was sent.
            waitUntil("the issue registered") { create.isFinishing }
            // The bank holds the issue, its first message carrying the uploaded file.
            val api = "/vbo-api/api/v2/support"
            // The subject is URL-encoded in the query. single() fails on zero or several matches,
            // so exactly one issue at the bank may carry this subject.
            val issue = bankSend(server, "GET", "$api/documents?search=Акт%20сверки").getAsJsonObject("resultObject")
                .getAsJsonArray("arrayData").single().asJsonObject
            assertEquals("Прошу проверить акт во вложении.", issue["description"].asString)
            // Only the first history message is checked, and it must carry exactly one file.
            val file = bankSend(server, "GET", "$api/history?taskid=${issue["id"].asLong}").getAsJsonArray("resultObject")[0]
                .asJsonObject.getAsJsonArray("fileComment").single().asJsonObject
            assertEquals("akt.txt", file["name"].asString)
            val body = bankSend(server, "GET", "$api/attachments?fileid=${file["id"].asString}").getAsJsonObject("resultObject")["fileBody"].asString
            // The MIME decoder ignores line breaks inside the Base64 body, which the basic decoder
            // would reject.
            assertEquals("Акт сверки за ноябрь", String(java.util.Base64.getMimeDecoder().decode(body)))
        } finally {
            server.stop()
        }
    }
}
