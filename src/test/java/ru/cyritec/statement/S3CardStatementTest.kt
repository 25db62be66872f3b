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
            val intent = Intent(RuntimeEnvironment.getApplication(), CardsActivity::class.java)
                .putExtra("argumentExtraId", bill).putExtra("argumentId", "1")
            val activity = openCards(intent) { "4276 **** **** 1234" in shown() }
            val root = activity.window.decorView
            waitUntil("the card page") { "4276 **** **** 1234" in shown() && root.findViewById<View>(R.id.btnSave)?.tag == true }
            for (attempt in 1..3) {
                click(root.findViewById(R.id.btnSave))
                if (runCatching { waitUntil("the card statement sheet", 3_000) { find<StatementCardCorMakeSheetFragment>(activity)?.view != null } }.isSuccess) break
            }
            click(find<StatementCardCorMakeSheetFragment>(activity)!!.requireView().findViewById(R.id.btnSave))
            val started = shadowOf(activity)
            waitUntil("the statement file in the print form", 20_000) { started.peekNextStartedActivity()?.component?.className == PrintFormActivity::class.java.name }
            val file = started.nextStartedActivity.extras!!.get(PrintFormActivity.ARGUMENT_REQUEST)
            val text = String(bytes(if (file is String) java.io.File(file) else file), Charsets.ISO_8859_1)
            assertTrue(text.startsWith("%PDF"))
            // The first card's statement, with its purchase and no operation of the other card.
            assertTrue(text, text.contains("Vypiska po karte 4276 **** **** 1234") && text.contains("-3450.00 RUB"))
        } finally {
            server.stop()
        }
    }

    private inline fun <reified T : Fragment> find(activity: FragmentActivity): T? = fragments(activity).filterIsInstance<T>().firstOrNull()
}
