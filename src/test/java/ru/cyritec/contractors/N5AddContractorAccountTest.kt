/*
 * Adds an account and then a contact to ООО "Связь" from its card through
 * AddContractorFieldFormActivity, and checks the bank's stored record afterwards. openAddForm goes
 * through the list, the card and the add row. It builds the form from the intent the list started
 * and opens the master on the given field. Each test then confirms master steps until no
 * MASTER_FRAGMENT view is left, saves with btnSave and waits for the form to finish.
 */
package ru.cyritec.contractors

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import ru.cyritec.contractors.presentation.ContractorsActivity
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldFormActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.bankContractor
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.SbpSteps

/** N5: an account (its bank picked from the directory) or a contact added on a contractor's card is kept by the bank. */
@RunWith(AppTestRunner::class)
class N5AddContractorAccountTest {
    @Test
    fun addsAnAccountToAContractor() {
        val server = BankStand.start()
        try {
            signInTo(1)
            // The company entry caches the bank directory the account's bank is picked from.
            PaymentSteps.enterCompany(1)
            val form = openAddForm(R.string.add_account, "accountNumber")
            val master = { form.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
            while (true) {
                val m = master() ?: break
                val step = texts(m)
                if (form.getString(R.string.contractor_account) in step) m.findViewById<EditText>(R.id.input).setText("40702810700000000077")
                if (form.getString(R.string.contractor_bank) in step) {
                    m.findViewById<EditText>(R.id.input).setText("044525225")
                    waitUntil("the bank") { "АО «Пример Банк»" in texts(m) }
                    tap(m, "АО «Пример Банк»")
                }
                click(m.findViewById(R.id.buttonConfirm))
            }
            click(form.findViewById(R.id.btnSave))
            waitUntil("the account saved") { form.isFinishing }
            val contractor = PaymentSteps.bankSend(server, "GET", "/vbo-api/api/v2/companies/1/contractors?search=Связь")
                .getAsJsonObject("resultObject").getAsJsonArray("content").single().asJsonObject
            // The new account must follow the contractor's existing one; the order is part of the
            // assertion.
            assertEquals(listOf("40702810800000000031", "40702810700000000077"),
                contractor.getAsJsonArray("accounts").map { it.asJsonObject["number"].asString })
        } finally {
            server.stop()
        }
    }

    @Test
    fun addsAContactToAContractor() {
        val server = BankStand.start()
        try {
            signInTo(1)
            val form = openAddForm(R.string.add_contact, "contactFio")
            val master = { form.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
            // Keys go from string resource ids to the labels the steps show, so each step is
            // matched by the label text in it.
            val values = mapOf(R.string.contractor_fio to "Иванов Иван Иванович", R.string.contractor_job_title to "Бухгалтер",
                R.string.contractor_phone to "9031234567", R.string.contractor_email to "ivanov@svyaz.example").mapKeys { form.getString(it.key) }
            while (true) {
                val m = master() ?: break
                // A step showing none of the labels is confirmed as it stands; when several match,
                // only the first in map order is typed.
                values.entries.firstOrNull { it.key in texts(m) }?.let { m.findViewById<EditText>(R.id.input).setText(it.value) }
                click(m.findViewById(R.id.buttonConfirm))
            }
            click(form.findViewById(R.id.btnSave))
            waitUntil("the contact saved") { form.isFinishing }
            val contact = bankContractor(server, "ООО \"Связь\"").getAsJsonArray("contacts").single().asJsonObject
            // The phone was typed as 9031234567 and is expected back as 79031234567, so the bank's
            // record holds it with the leading 7.
            assertEquals(listOf("Иванов Иван Иванович", "Бухгалтер", "79031234567", "ivanov@svyaz.example"),
                listOf("name", "jobTitle", "phone", "email").map { contact[it].asString })
        } finally {
            server.stop()
        }
    }

    /** Opens "ООО \"Связь\"" from the contractors list, taps [add] on its card and the form's first field [field]. */
    private fun openAddForm(add: Int, field: String): AddContractorFieldFormActivity {
        val list = Robolectric.buildActivity(ContractorsActivity::class.java).setup().get()
        waitUntil("the list") { shown().contains("ООО \"Связь\"") }
        tap("ООО \"Связь\"")
        waitUntil("the card") { shown().contains(list.getString(add)) }
        // The card's rows take a tap 1.2 s after the last one.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        tap(list.getString(add))
        // Built from the intent SbpSteps.started gives for the list, as Robolectric does not
        // launch the started form itself.
        val form = Robolectric.buildActivity(AddContractorFieldFormActivity::class.java,
            SbpSteps.started(list, AddContractorFieldFormActivity::class.java)).setup().get()
        val items = form.findViewById<ViewGroup>(R.id.inputItemsContainer)
        // field is the tag of the form's input row; the form counts as ready once that row exists.
        waitUntil("the form") { items.findViewWithTag<View>(field) != null }
        click(items.findViewWithTag(field))
        return form
    }
}
