/*
 * Drives the periodic-statement flow under Robolectric against an in-process bank and PayControl
 * server, and checks the bank's periodical-statement document as JSON. The first test reaches
 * PeriodicStatementActivity from the account screen's txtPeriod action, connects one e-mail
 * schedule and waits for the signed connection. It then puts that connection in force through
 * sendToAbs, changes the time on a fresh activity, waits for a second signed document with a new
 * id, and finally recreates the activity with the sheet open. The second test builds two
 * schedules, checks the include-documents flag and the duplicate-time warning. Screens and sheets
 * are looked up by functions called anew each time, because the fragments behind them are replaced
 * as the user moves on.
 */
package ru.cyritec.statement

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import bankstub.KeyImportHandlers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pcstub.PayControlServer
import ru.cyritec.account.presentation.activity.AccountActivityContract
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.accounts.convert
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.statement.presentation.activity.PeriodicStatementActivity
import ru.cyritec.statement.presentation.fragment.PeriodicStatementSheetFragment
import ru.cyritec.statement.presentation.fragment.PeriodicStatementsFragment
import ru.cyritec.testing.CardSmsSteps
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.givenKey
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.MainPageSteps
import ru.cyritec.testing.StatementsSteps.fragments
import ru.cyritec.testing.StatementsSteps.parcelled

/**
 * S4: the account's periodic statement action opens the periodic statements; the user switches the
 * account on, sets a schedule (time, e-mail) and connects: the bank holds the connection document,
 * signed with the user's key (PayControl). Once the connection is in force, a changed schedule goes to the bank as a
 * change document, signed the same way.
 */
@RunWith(AppTestRunner::class)
class S4PeriodicStatementsTest {
    /**
     * Path prefix for every bank call in both tests.
     */
    private val api = "/vbo-api/api/v2"

    @Test
    fun connectsPeriodicStatementOfTheAccount() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            // Connecting signs with the user's key, so the key sign-in must come before any screen
            // opens.
            CardSmsSteps.signedInWithKey(bank, pc)

            // The account card, on its actions tab: the periodic statement action.
            val app = RuntimeEnvironment.getApplication()
            // Extends the app's DI with accountModule so AccountRepoImpl resolves. The account of
            // company "1" is picked by number, then converted and parcelled as the argumentBill
            // extra the account screen expects.
            val di = DI { extend(KodeinDI.appDi); import(accountModule) }
            val account = runBlocking { di.direct.instance<AccountRepoImpl>().getAccountsList("1") }.first { it.number == "40702810100000000001" }
            val intent = AccountActivityContract().createIntent(app, bundleOf("argumentId" to "1", "argumentBill" to parcelled(account.convert()!!)))
            // The activity class is taken from the component that AccountActivityContract put in
            // the intent, so the cast is unchecked.
            @Suppress("UNCHECKED_CAST")
            val accountScreen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get()
            waitUntil("the account's actions") { accountScreen.window.decorView.findViewById<View>(R.id.txtPeriod) != null }
            click(accountScreen.window.decorView.findViewById(R.id.txtPeriod))
            val started = shadowOf(accountScreen).nextStartedActivity
            assertEquals(PeriodicStatementActivity::class.java.name, started.component!!.className)

            val activity = Robolectric.buildActivity(PeriodicStatementActivity::class.java, started).setup().get()
            // Looks the fragment up again on each call and returns null while it is not attached.
            fun screen() = fragments(activity).filterIsInstance<PeriodicStatementsFragment>().firstOrNull()?.view
            fun list() = screen()!!.findViewById<RecyclerView>(R.id.rvMain)
            // screen()?.let keeps list(), with its !!, from running before the fragment exists.
            waitUntil("the accounts to connect") { screen()?.let { list().findViewHolderForAdapterPosition(0) != null } == true }
            click(list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.vTitle))
            fun sheet() = fragments(activity).filterIsInstance<PeriodicStatementSheetFragment>().firstOrNull()?.view
            waitUntil("the schedule sheet") { sheet() != null }
            sheet()!!.findViewById<EditText>(R.id.edtTime).setText("09:00")
            sheet()!!.findViewById<EditText>(R.id.edtEmail).setText("buh@romashka.example")
            click(sheet()!!.findViewById(R.id.btnSave))
            // Saving closes the sheet, and the e-mail schedule brings up riskLayout. Both must
            // hold before the risk box can be ticked.
            waitUntil("the schedule in the list") { sheet() == null && screen()!!.findViewById<View>(R.id.riskLayout).isShown }
            // Statements by e-mail: the user accepts the risks of that channel.
            click(screen()!!.findViewById(R.id.chbTarif))
            // Connect becomes usable only after the risk box is ticked, so the wait needs it both
            // shown and enabled.
            waitUntil("connect enabled") { screen()!!.findViewById<View>(R.id.btnSave).let { it.isShown && it.isEnabled } }
            click(screen()!!.findViewById(R.id.btnSave))

            // Asks the bank on every call. The document field can hold a non-object before
            // connecting, hence the isJsonObject guard in the waits.
            fun document() = bankSend(bank, "GET", "$api/statements/periodical/companies/1").getAsJsonObject("resultObject").get("document")
            waitUntil("the signed connection at the bank", 30_000) {
                document()?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("status")?.get("name")?.asString == "Подписан"
            }
            val connectionId = document().asJsonObject.get("documentId").asLong
            val settings = document().asJsonObject.getAsJsonArray("accountSettings").single().asJsonObject
            assertEquals("40702810100000000001", settings.get("number").asString)
            val schedule = settings.getAsJsonArray("settings").single().asJsonObject
            assertEquals("09:00", schedule.get("sendToClientTime").asString)
            assertEquals("buh@romashka.example", schedule.getAsJsonObject("channel").get("value").asString)

            // Change: with the connection in force at the bank, the user opens it again, moves the send time and saves;
            // the bank gets a change document of the service, signed with the key.
            bankSend(bank, "POST", "$api/companies/documents/sendToAbs", """{"documentId":$connectionId}""")
            val turning = Robolectric.buildActivity(PeriodicStatementActivity::class.java, Intent(started)).setup()
            val again = turning.get()
            fun screen2() = fragments(again).filterIsInstance<PeriodicStatementsFragment>().firstOrNull()?.view
            // Finds the row by its e-mail text, which stays the same when the time changes.
            fun row() = screen2()?.findViewById<RecyclerView>(R.id.rvMain)?.let { MainPageSteps.viewWithText(it, "buh@romashka.example") }
            waitUntil("the connection's schedule") { row() != null }
            var item = row()!!
            // Climbs from the matched text view to the nearest ancestor with a click listener,
            // which is the view a user's tap on the row reaches.
            while (!item.hasOnClickListeners()) item = item.parent as View
            click(item)
            fun sheet2() = fragments(again).filterIsInstance<PeriodicStatementSheetFragment>().firstOrNull()?.view
            waitUntil("the schedule sheet") { sheet2() != null }
            sheet2()!!.findViewById<EditText>(R.id.edtTime).setText("18:00")
            click(sheet2()!!.findViewById(R.id.btnSave))
            waitUntil("the changed schedule") { sheet2() == null && MainPageSteps.texts(screen2()!!).any { "18:00" in it } }
            // Ticks the risk box only if this change shows the risk block again.
            if (screen2()!!.findViewById<View>(R.id.riskLayout).isShown) click(screen2()!!.findViewById(R.id.chbTarif))
            waitUntil("save enabled") { screen2()!!.findViewById<View>(R.id.btnSave).let { it.isShown && it.isEnabled } }
            click(screen2()!!.findViewById(R.id.btnSave))
            fun changed() = document()?.takeIf { it.isJsonObject }?.asJsonObject
            // The id check makes the wait skip the old signed connection, which would otherwise
            // satisfy the status test at once.
            waitUntil("the signed change at the bank", 30_000) {
                changed()?.getAsJsonObject("status")?.get("name")?.asString == "Подписан" && changed()?.get("documentId")?.asLong != connectionId
            }
            // Reads the first account's first schedule of the change document.
            assertEquals("18:00", changed()!!.getAsJsonArray("accountSettings")[0].asJsonObject.getAsJsonArray("settings")[0].asJsonObject.get("sendToClientTime").asString)

            // Turned with the schedule sheet open, the screen comes back without it (its setting and callback are gone).
            item = row()!!
            while (!item.hasOnClickListeners()) item = item.parent as View
            click(item)
            waitUntil("the schedule sheet again") { sheet2() != null }
            // recreate() stands in for turning the device. The wait then expects no schedule sheet
            // among the new activity's fragments.
            val turned = turning.recreate().get()
            waitUntil("the turned screen, without the sheet") { fragments(turned).none { it is PeriodicStatementSheetFragment } }
        } finally {
            // Stopped in finally so that a failure does not leave either server running.
            pc.stop()
            bank.stop()
        }
    }

    /**
     * The user picks PDF (a format with documents), unticks and ticks "include documents" again: the bank gets the
     * schedule with the documents. A second schedule moved onto the first one's time is refused with the duplicate
     * warning and the sheet stays open; put back as it was, it saves without a warning.
     */
    @Test
    fun keepsIncludeDocumentsAndRefusesDuplicateSchedule() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            CardSmsSteps.signedInWithKey(bank, pc)
            val app = RuntimeEnvironment.getApplication()
            // As the account's periodic statement action starts it (PeriodicStatementActivityContractor, no extras).
            val activity = Robolectric.buildActivity(PeriodicStatementActivity::class.java, Intent(app, PeriodicStatementActivity::class.java)).setup().get()
            fun screen() = fragments(activity).filterIsInstance<PeriodicStatementsFragment>().firstOrNull()?.view
            fun list() = screen()!!.findViewById<RecyclerView>(R.id.rvMain)
            fun sheet() = fragments(activity).filterIsInstance<PeriodicStatementSheetFragment>().firstOrNull()?.view
            // Read from resources so the check matches the text the app actually shows.
            val warning = app.getString(R.string.statement_duplicate_warning)
            waitUntil("the accounts to connect") { screen()?.let { list().findViewHolderForAdapterPosition(0) != null } == true }
            click(list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.vTitle))
            // Two schedules. The first sheet opens from the row tap above, and the second from
            // Add.
            for (time in listOf("09:00", "10:00")) {
                if (time == "10:00") tap(screen()!!, "Add")
                // Waits until the sheet lists the PDF format before choosing it.
                waitUntil("the formats on the sheet") { sheet()?.let { MainPageSteps.viewWithText(it, "PDF") } != null }
                tap(sheet()!!, "PDF")
                if (time == "09:00") repeat(2) { click(sheet()!!.findViewById(R.id.chbIncludeDoc)) }
                sheet()!!.findViewById<EditText>(R.id.edtTime).setText(time)
                sheet()!!.findViewById<EditText>(R.id.edtEmail).setText("buh@romashka.example")
                click(sheet()!!.findViewById(R.id.btnSave))
                waitUntil("the $time schedule in the list") { sheet() == null && MainPageSteps.texts(screen()!!).any { time in it } }
            }

            // The 10:00 schedule moved to 09:00 copies the first one.
            var item = MainPageSteps.viewWithText(list(), MainPageSteps.texts(list()).first { "10:00" in it })!!
            while (!item.hasOnClickListeners()) item = item.parent as View
            click(item)
            waitUntil("the schedule sheet") { sheet() != null }
            // Moving it to 09:00 makes it repeat the first schedule's time, which triggers the
            // warning.
            sheet()!!.findViewById<EditText>(R.id.edtTime).setText("09:00")
            click(sheet()!!.findViewById(R.id.btnSave))
            waitUntil("the duplicate warning") { warning in shown() }
            // Dismisses the warning. The sheet must stay open so the time can be restored.
            tap(app.getString(R.string.statement_duplicate_button))
            assertNotNull("the sheet closed on a duplicate", sheet())
            // Put back to 10:00, the schedule is no longer a duplicate and saves.
            sheet()!!.findViewById<EditText>(R.id.edtTime).setText("10:00")
            click(sheet()!!.findViewById(R.id.btnSave))
            waitUntil("the unchanged schedule saved") { sheet() == null }
            assertFalse(warning in shown())
            // Exactly one 09:00 row shows that the refused duplicate never reached the list.
            assertEquals(1, MainPageSteps.texts(list()).count { "09:00" in it })

            click(screen()!!.findViewById(R.id.chbTarif))
            waitUntil("connect enabled") { screen()!!.findViewById<View>(R.id.btnSave).let { it.isShown && it.isEnabled } }
            click(screen()!!.findViewById(R.id.btnSave))
            fun document() = bankSend(bank, "GET", "$api/statements/periodical/companies/1").getAsJsonObject("resultObject").get("document")
            waitUntil("the signed connection at the bank", 30_000) {
                document()?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("status")?.get("name")?.asString == "Подписан"
            }
            // The schedules of the single account in the signed connection.
            val schedules = document().asJsonObject.getAsJsonArray("accountSettings").single().asJsonObject.getAsJsonArray("settings").map { it.asJsonObject }
            // Sorted, so the order the bank returns does not matter.
            assertEquals(listOf("09:00", "10:00"), schedules.map { it.get("sendToClientTime").asString }.sorted())
            val pdf = schedules.single { it.get("sendToClientTime").asString == "09:00" }
            assertEquals(2, pdf.get("formatId").asInt)
            assertEquals("include documents of the PDF schedule", true, pdf.get("includeDocuments").asBoolean)
        } finally {
            // Stopped in finally, like the first test.
            pc.stop()
            bank.stop()
        }
    }
}
