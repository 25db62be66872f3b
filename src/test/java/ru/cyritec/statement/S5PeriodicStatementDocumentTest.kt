/*
 * Drives a periodic-statement connection's document card through Robolectric against the bank and
 * PayControl stubs, and checks each outcome in the bank's own data as well as on screen.
 * openedCard seeds an unsigned connection through the bank API, opens the documents list, taps the
 * connection's row and waits until the card sheet shows the schedule. It returns the activity and
 * a function that looks the card up again on each call, because the sheet's window appears and
 * disappears during a test. state reads the service state name from the same bank endpoint. Each
 * test starts both servers, signs in, acts on the card, then polls the bank until the action shows
 * there, stopping both servers in finally.
 */
package ru.cyritec.statement

import android.view.View
import android.widget.EditText
import ru.cyritec.statement.presentation.activity.PeriodicStatementActivity
import ru.cyritec.statement.presentation.fragment.PeriodicStatementSheetFragment
import ru.cyritec.statement.presentation.fragment.PeriodicStatementsFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bankstub.KeyImportHandlers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pcstub.PayControlServer
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentActivityContract
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentsActivity
import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsFragment
import ru.cyritec.statement.presentation.fragment.PeriodicStatementDocumentSheetFragment
import ru.cyritec.testing.CardSmsSteps
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.givenKey
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.StatementsSteps.fragments
import ru.cyritec.testing.tap
import ru.cyritec.testing.pressDialogButton
import ru.cyritec.testing.PayControlSteps.lastDialog

/**
 * S5: a periodic-statement connection waiting for signature, tapped in the documents for signature,
 * opens its document card with the schedule; Sign and send signs it with the user's key
 * (PayControl), and the bank then holds the service connected; Edit changes its schedule (S4's change) and Remove deletes it.
 */
@RunWith(AppTestRunner::class)
class S5PeriodicStatementDocumentTest {
    /**
     * Base path shared by the seeding POST, the state GET and the send-time GET, so all three
     * address the same company 1 record.
     */
    private val api = "/vbo-api/api/v2"

    /** Seeds the user's saved connection, opens it from the documents for signature and returns the activity with its card once shown. */
    private fun openedCard(bank: bankstub.BankServer): Pair<SigningDocumentsActivity, () -> View?> {
        // A connection the user saved earlier: daily PDF statements of the settlement account by e-mail.
        bankSend(bank, "POST", "$api/statements/periodical/companies/1", """{"documentVersion":1,"sourceSystem":53,
            "accountSettings":[{"number":"40702810100000000001","settings":[{"periodId":1,"formatId":2,"includeDocuments":true,
            "sendToClientTime":"09:00","channel":{"id":"email","value":"buh@romashka.example"}}]}],"informedRiskTaking":true}""")

        // Builds the launch intent through the contract's own createIntent, so the activity
        // receives the same extras as when the app opens it; the bundle's arguments are passed as
        // they stand.
        val intent = SigningDocumentActivityContract().createIntent(RuntimeEnvironment.getApplication(),
            SigningDocumentsActivity.getBundle(true, "1", 2))
        // setup() moves the activity through create, start and resume, so its nav host and first
        // fragment exist before the await below.
        val activity = Robolectric.buildActivity(SigningDocumentsActivity::class.java, intent).setup().get()
        val screen = await<SigningDocumentsFragment>(activity, R.id.nav_base_host_fragment)
        val list = screen.find<RecyclerView>(R.id.rvMain)
        // Scans only the RecyclerView's attached children for a row whose texts contain the
        // connection's title. It is a function, not a value, so every poll reads the current rows;
        // a reference taken earlier could point to a recycled view.
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { MainPageSteps.texts(it).any { t -> t.contains("Подключение выписки по расписанию") } }
        waitUntil("the document in the list") { row() != null }
        // row() is evaluated again here rather than reusing the result from the wait, which took
        // no reference.
        row()!!.tap()

        // Null until a PeriodicStatementDocumentSheetFragment is attached and its dialog window
        // exists; afterwards it is that dialog's decor view.
        fun card() = fragments(activity).filterIsInstance<PeriodicStatementDocumentSheetFragment>().firstOrNull()?.dialog?.window?.decorView
        waitUntil("the document card with its schedule") {
            // Both conditions are needed: the e-mail text proves the schedule has loaded, and a
            // shown btnSave proves the actions are laid out. The == true makes a missing card
            // count as false.
            card()?.let { MainPageSteps.texts(it).any { t -> t.contains("buh@romashka.example") } && it.findViewById<View>(R.id.btnSave).isShown } == true
        }
        // ::card passes the local function, not its current result, so each caller re-queries the
        // sheet; the remove test relies on it returning null once the sheet closes.
        return activity to ::card
    }

    /**
     * Reads resultObject.serviceState.name; if the bank leaves out either object, the chain throws
     * instead of returning a value.
     */
    private fun state(bank: bankstub.BankServer) = bankSend(bank, "GET", "$api/statements/periodical/companies/1").getAsJsonObject("resultObject")
        .getAsJsonObject("serviceState").get("name").asString

    @Test
    fun documentCardSignsAndSendsTheConnection() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            CardSmsSteps.signedInWithKey(bank, pc)
            val card = openedCard(bank).second
            // btnSave's label must be the operation_subs_and_send string, which ties the tap below
            // to the sign-and-send action and not to a plain save.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.operation_subs_and_send), card()!!.findViewById<TextView>(R.id.btnSave).text)
            card()!!.findViewById<View>(R.id.btnSave).tap()
            // Signing goes through PayControl and then the bank, so the state is polled with a
            // longer limit of 30 instead of being read once.
            waitUntil("the bank holds the service connected", 30) { state(bank) == "Подключена" }
            assertEquals("Подключена", state(bank))
        } finally {
            // Stopping both servers in finally keeps a failed assertion from leaving them running
            // for the next test.
            pc.stop()
            bank.stop()
        }
    }

    /** The card's Remove, confirmed, deletes the unsigned connection at the bank. */
    @Test
    fun documentCardRemovesTheConnection() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            CardSmsSteps.signedInWithKey(bank, pc)
            val (activity, card) = openedCard(bank)
            // Seeding alone leaves the connection in this state; the removal below must move it
            // away from here.
            assertEquals("На подключении", state(bank))
            val remove = RuntimeEnvironment.getApplication().getString(R.string.operation_menu_remove)
            // viewWithText returns the label itself. The loop climbs to the first ancestor with a
            // click listener, because the label does not handle taps. If no ancestor has a
            // listener, the cast fails once the climb goes past the view tree.
            var button = MainPageSteps.viewWithText(card()!!, remove)!!
            while (!button.hasOnClickListeners()) button = button.parent as View
            button.tap()
            val question = activity.getString(R.string.statement_remove_warning)
            // lastDialog() is re-read on every poll, so an earlier dialog that is still recorded
            // does not satisfy the wait. The warning text must be in the dialog now showing.
            waitUntil("the remove question") { lastDialog().isShowing && question in MainPageSteps.texts(lastDialog().window!!.decorView) }
            pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
            // Both waits must pass: the bank drops the connection, and card() turns null because
            // the sheet is dismissed after the removal.
            waitUntil("the connection removed at the bank", 30) { state(bank) == "Не подключена" }
            waitUntil("the card closed") { card() == null }
        } finally {
            pc.stop()
            bank.stop()
        }
    }

    /** The card's Edit opens the connection's schedules; a changed send time is saved into the unsigned document at the bank. */
    @Test
    fun documentCardEditChangesTheSchedule() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            CardSmsSteps.signedInWithKey(bank, pc)
            val (activity, card) = openedCard(bank)
            var button = MainPageSteps.viewWithText(card()!!, activity.getString(R.string.operation_menu_edit))!!
            while (!button.hasOnClickListeners()) button = button.parent as View
            button.tap()
            // Robolectric records the Edit screen's start instead of launching it. The test takes
            // the recorded intent and builds PeriodicStatementActivity from it;
            // nextStartedActivity also removes the intent from the queue.
            val started = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
            val edit = Robolectric.buildActivity(PeriodicStatementActivity::class.java, started).setup().get()
            fun screen() = fragments(edit).filterIsInstance<PeriodicStatementsFragment>().firstOrNull()?.view
            // The schedule row is identified by the seeded channel's e-mail text inside the
            // schedules list, and it is looked up again on each poll.
            fun row() = screen()?.findViewById<RecyclerView>(R.id.rvMain)?.let { MainPageSteps.viewWithText(it, "buh@romashka.example") }
            waitUntil("the connection's schedule") { row() != null }
            var item = row()!!
            while (!item.hasOnClickListeners()) item = item.parent as View
            item.tap()
            fun sheet() = fragments(edit).filterIsInstance<PeriodicStatementSheetFragment>().firstOrNull()?.view
            waitUntil("the schedule sheet") { sheet() != null }
            sheet()!!.findViewById<EditText>(R.id.edtTime).setText("18:00")
            sheet()!!.findViewById<View>(R.id.btnSave).tap()
            // Both conditions are needed: the sheet has closed, and the list now shows 18:00, so
            // the edit reached the screen's state before saving.
            waitUntil("the changed schedule") { sheet() == null && MainPageSteps.texts(screen()!!).any { "18:00" in it } }
            // The risk checkbox is clicked only while its block is shown; the wait below then
            // requires btnSave to be shown and enabled before the tap.
            if (screen()!!.findViewById<View>(R.id.riskLayout).isShown) screen()!!.findViewById<View>(R.id.chbTarif).performClick()
            waitUntil("save enabled") { screen()!!.findViewById<View>(R.id.btnSave).let { it.isShown && it.isEnabled } }
            screen()!!.findViewById<View>(R.id.btnSave).tap()
            val change = edit.getString(R.string.statement_send_change_text)
            waitUntil("the change question") { lastDialog().isShowing && change in MainPageSteps.texts(lastDialog().window!!.decorView) }
            pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
            // Reads sendToClientTime of the first setting of the first account in the stored
            // document, which is the one setting that openedCard seeded.
            fun time() = bankSend(bank, "GET", "$api/statements/periodical/companies/1").getAsJsonObject("resultObject").getAsJsonObject("document")
                .getAsJsonArray("accountSettings")[0].asJsonObject.getAsJsonArray("settings")[0].asJsonObject.get("sendToClientTime").asString
            waitUntil("the new send time at the bank", 30) { time() == "18:00" }
            // After the change is saved, the document stays at the bank unsigned, in the same
            // state it had before the edit.
            assertEquals("На подключении", state(bank))
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
