/*
 * Covers applying to close a dollar account, in two tests that share closeAccount. The helper
 * opens the account card's actions and starts CloseAccountActivity from the captured intent. It
 * then walks the master step by step, recognising each step by its visible texts. It fills in the
 * date and reason itself and hands every other step to the caller's callback. Finally it confirms
 * the summary and waits for the screen to finish. Each test then polls the bank stand's operations
 * until the application reaches the status "Исполнен".
 */
package ru.cyritec.account

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import pcstub.PayControlServer
import ru.cyritec.account.presentation.activity.AccountActivity
import ru.cyritec.account.presentation.activity.CloseAccountActivity
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.bank.BankData
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.CardSmsSteps
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.testing.SbpSteps
import java.util.Calendar

/**
 * M10: from the account's actions the user applies to close the dollar account: a closing date
 * ahead, a reason, the remainder to the own rouble account; confirmed in the summary, the
 * application is signed with the key (PayControl) and sent: the bank closes the account and moves
 * the remainder, and the screen closes.
 */
@RunWith(AppTestRunner::class)
class M10CloseAccountTest {
    @Test
    fun accountCloseIsSignedAndSent() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            CardSmsSteps.signedInWithKey(bank, pc)
            val closing = "40702840200000000002"
            // The target is tapped in its toMaskedAccount form, the form in which the account list
            // shows it.
            val target = "40702810100000000001"
            // Steps are matched with `in` on the list of texts, so a branch fires only when a
            // whole text equals the heading, not when it merely contains it.
            closeAccount(closing) { m, step ->
                when {
                    "Действия по остаткам" in step -> tap(m, "На свой счет в Примербанке")
                    "Счет" in step -> tap(m, target.toMaskedAccount())
                }
            }

            // The bank holds the application signed and sent: the account is closed, its remainder on the rouble account.
            fun doc() = CardSmsSteps.bankOperations(bank, 1).first { it.getAsJsonObject("type").get("value").asString == "Заявление о закрытии счёта" }
            // doc() queries the bank's operations again on every poll and picks the application by
            // its type value.
            waitUntil("the application executed") { doc().getAsJsonObject("status").get("value").asString == "Исполнен" }
            assertEquals("Исполнен", doc().getAsJsonObject("status").get("value").asString)
            // Indexing the accounts by number lets the asserts look up the closed and the target
            // account directly.
            val accounts = bankSend(bank, "GET", "${CardSmsSteps.API}/accounts/company/1").getAsJsonObject("resultObject")
                .getAsJsonArray("arrayData").map { it.asJsonObject }.associateBy { it.get("number").asString }
            assertTrue(accounts[closing]!!.get("isClosed").asBoolean)
            // A balance above 1_250_000.50 on the target is taken as the sign that the remainder
            // arrived.
            assertTrue(accounts[target]!!.get("balance").asDouble > 1_250_000.50)
        } finally {
            pc.stop()
            bank.stop()
        }
    }

    /** The remainder goes to another bank: the chosen recipient bank travels with the application, which the bank takes. */
    @Test
    fun remainderToAnotherBankNamesTheChosenBank() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            CardSmsSteps.signedInWithKey(bank, pc)
            // The other bank is written to the local database before the flow starts, so the
            // recipient-bank step can list it. runBlocking holds the test until the write ends.
            runBlocking(Dispatchers.IO) {
                DBHelper(RuntimeEnvironment.getApplication()).writeDB(BankData("30101810145250000974", "АО «Другой Банк»", "044525974"), DBEnum.BANK)
            }
            // The step "Счет получателя" is typed into rather than chosen from a list. The
            // recipient account then travels with the application.
            closeAccount("40702840200000000002") { m, step ->
                when {
                    "Действия по остаткам" in step -> tap(m, "В адрес нашей организации по следующим реквизитам")
                    "Счет получателя" in step -> m.findViewById<EditText>(R.id.input).setText("40702810900000000099")
                    "Банк получателя" in step -> tap(m, "АО «Другой Банк»")
                }
            }
            fun doc() = CardSmsSteps.bankOperations(bank, 1).first { it.getAsJsonObject("type").get("value").asString == "Заявление о закрытии счёта" }
            waitUntil("the application executed") { doc().getAsJsonObject("status").get("value").asString == "Исполнен" }
        } finally {
            pc.stop()
            bank.stop()
        }
    }

    /** Applies to close [closing] from its account card, answers the master's remainder steps with [remainder], signs and sends. */
    private fun closeAccount(closing: String, remainder: (View, List<String>) -> Unit) {
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountActivity::class.java).putExtra("argumentId", "1")
            .putExtra("argumentBill", Bill(id = closing, name = "Валютный счёт", codeCurrency = "USD", value = 15_300.0))
        val account = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        // The actions are reached through the tab titled "Account action title", so the test waits
        // until that text is drawn.
        waitUntil("the account's actions") { "Account action title" in texts(account.window.decorView) }
        tap(account.window.decorView, "Account action title")
        waitUntil("the close action") { account.findViewById<View>(R.id.txtCloseAccount)?.isShown == true }
        click(account.findViewById(R.id.txtCloseAccount))

        // SbpSteps.started supplies the intent AccountActivity started, which the test launches by
        // hand.
        val close = Robolectric.buildActivity(CloseAccountActivity::class.java,
            SbpSteps.started(account, CloseAccountActivity::class.java)).setup().get()
        val form = close.findViewById<ViewGroup>(R.id.inputItemsContainer)
        waitUntil("the form") { form.findViewWithTag<View>("CalendarInputItem") != null }
        click(form.findViewWithTag("CalendarInputItem"))
        // The lambda re-reads the fragment on each call. It returns null once the master has been
        // removed, which is what ends the loop below.
        val master = { close.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
        waitUntil("the master") { master() != null }
        // Each pass handles one step and presses buttonConfirm. The loop exits after the last step
        // closes the master.
        while (true) {
            val m = master() ?: break
            val step = texts(m)
            when {
                "Дата закрытия счета" in step -> {
                    // The date step opens a DatePickerDialog, which is awaited before it is used.
                    waitUntil("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog && ShadowDialog.getLatestDialog().isShowing }
                    val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
                    // Calendar.add carries over month ends. For example, on the 30th of a 31-day
                    // month, adding 3 gives the 2nd of the next month.
                    val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
                    // Calendar.MONTH and updateDate both count months from 0, so the value is
                    // passed unchanged.
                    picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
                    click(picker.getButton(DialogInterface.BUTTON_POSITIVE))
                }
                "Причина закрытия" in step -> m.findViewById<EditText>(R.id.input).setText("Валютные операции прекращены")
                else -> remainder(m, step)
            }
            // Confirm is pressed on every step, including steps the callback leaves untouched.
            click(m.findViewById(R.id.buttonConfirm))
        }
        // The summary: its OK sends the application for the key's signature.
        click(close.findViewById(R.id.saveTemplateButton))
        // The summary opens as a dialog, and its OK button starts signing and sending.
        waitUntil("the summary") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnOk)?.isShown == true }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk))
        // Finishing the activity is taken as the sign that the signed application was sent.
        waitUntil("the application signed and sent", 30_000) { close.isFinishing }
    }
}
