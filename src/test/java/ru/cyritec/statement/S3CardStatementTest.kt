package ru.cyritec.statement

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.cards.presentation.activity.CardsActivity
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.statement.presentation.fragment.StatementCardCorMakeSheetFragment
import ru.cyritec.statement.presentation.fragment.StatementCardCustomMakeSheetFragment
import kotlinx.coroutines.runBlocking
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.accounts.convert
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.testing.StatementsSteps.parcelled
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.StatementsSteps.bytes
import ru.cyritec.testing.StatementsSteps.fragments
import ru.cyritec.testing.StatementsSteps.openCards
import ru.cyritec.testing.StatementsSteps.prepareStorage

/**
 * S3: on a corporate card's page, Save opens the card statement sheet; its Save asks the bank for
 * the card's statement over the period, saves the file and opens it in the print form.
 */
@RunWith(AppTestRunner::class)
class S3CardStatementTest {
    @Test
    fun savesCardStatementFile() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            prepareStorage()
            // As AccountActivity.openCards hands it on: the card account's Bill and the company id.
            val bill = Bill(id = "40702810600000000006", name = "Карточный счёт", codeCurrency = "RUB", value = 95_000.0,
                isCard = true, cardAmount = 2)
            val text = statement<StatementCardCorMakeSheetFragment>(bill, "1", "4276 **** **** 1234")
            // The first card's statement, with its purchase and no operation of the other card.
            assertTrue(text, text.contains("Vypiska po karte 4276 **** **** 1234") && text.contains("-3450.00 RUB"))
        } finally {
            server.stop()
        }
    }

    /** A custom (customs) card's sheet first asks the bank for the card's operations over the period, then for its statement. */
    @Test
    fun savesCustomCardStatementFile() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            prepareStorage()
            val di = DI { extend(KodeinDI.appDi); import(accountModule) }
            val account = runBlocking { di.direct.instance<AccountRepoImpl>().getAccountsList("3") }.first { it.number == "40802810700000000007" }
            val text = statement<StatementCardCustomMakeSheetFragment>(parcelled(account.convert()!!), "3", "2200 **** **** 7007")
            assertTrue(text, text.contains("Vypiska po karte 2200 **** **** 7007") && text.contains("PETROV PETR"))
        } finally {
            server.stop()
        }
    }

    /** Opens the card page of [bill] at [card], saves its statement with the sheet [T] and returns the file opened in the print form. */
    private inline fun <reified T : Fragment> statement(bill: Bill, companyId: String, card: String): String {
        val intent = Intent(RuntimeEnvironment.getApplication(), CardsActivity::class.java)
            .putExtra("argumentExtraId", bill).putExtra("argumentId", companyId)
        val activity = openCards(intent) { card in shown() }
        val root = activity.window.decorView
        waitUntil("the card page") { card in shown() && root.findViewById<View>(R.id.btnSave)?.tag == true }
        for (attempt in 1..3) {
            click(root.findViewById(R.id.btnSave))
            if (runCatching { waitUntil("the card statement sheet", 3_000) { find<T>(activity)?.view != null } }.isSuccess) break
        }
        click(find<T>(activity)!!.requireView().findViewById(R.id.btnSave))
        val started = shadowOf(activity)
        waitUntil("the statement file in the print form", 20_000) { started.peekNextStartedActivity()?.component?.className == PrintFormActivity::class.java.name }
        val file = started.nextStartedActivity.extras!!.get(PrintFormActivity.ARGUMENT_REQUEST)
        val text = String(bytes(if (file is String) java.io.File(file) else file), Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        return text
    }

    private inline fun <reified T : Fragment> find(activity: FragmentActivity): T? = fragments(activity).filterIsInstance<T>().firstOrNull()
}
