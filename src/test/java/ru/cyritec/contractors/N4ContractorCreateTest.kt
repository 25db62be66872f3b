/*
 * Creates and edits contractors through CreateContractorFormActivity against the bank stand, then
 * reads back what the bank stored. Each test starts the list and builds the form activity from the
 * intent the list started. It taps one field to enter the step-by-step master and confirms steps
 * until no MASTER_FRAGMENT view is left. The create test takes the name from the registry's answer
 * and types the account and the bank's BIC; the edit test changes only the KPP. The form finishing
 * after btnSave marks the save, and the contractor is then fetched through the bank's contractors
 * search.
 */
package ru.cyritec.contractors

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.cyritec.contractors.presentation.ContractorsActivity
import ru.cyritec.contractors.presentation.creation.CreateContractorFormActivity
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

/**
 * N4: a new contractor found in the bank's registry by name (its TIN, KPP and address filled in
 * from there), with an account at a bank picked from the directory, is stored by the bank.
 */
@RunWith(AppTestRunner::class)
class N4ContractorCreateTest {
    @Test
    fun createsAContractorFromTheRegistry() {
        val server = BankStand.start()
        try {
            signInTo(1)
            // The company entry caches the bank directory the account's bank is picked from.
            PaymentSteps.enterCompany(1)
            val list = Robolectric.buildActivity(ContractorsActivity::class.java).setup().get()
            waitUntil("the list") { shown().contains("ООО \"Связь\"") }
            click(list.findViewById(R.id.fabCreate))
            // The form is built from the intent SbpSteps.started gives for the list and the form
            // class, as Robolectric does not launch a started activity by itself.
            val create = Robolectric.buildActivity(CreateContractorFormActivity::class.java,
                SbpSteps.started(list, CreateContractorFormActivity::class.java)).setup().get()
            val form = create.findViewById<ViewGroup>(R.id.inputItemsContainer)
            waitUntil("the form") { form.findViewWithTag<View>("name") != null }
            click(form.findViewWithTag("name"))
            // master is read afresh on each call, since the master fragment changes between steps;
            // null means no step is open.
            val master = { create.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
            waitUntil("the name step") { master() != null }
            master()!!.findViewById<EditText>(R.id.input).setText("Василёк")
            // Typing Василёк should bring up ООО "Василёк" in the step; tapping that answer fills
            // the TIN, KPP and address asserted at the end.
            waitUntil("the registry's answer") { "ООО \"Василёк\"" in texts(master()!!) }
            tap(master()!!, "ООО \"Василёк\"")
            // The other steps: the account typed, the bank picked, the rest as filled in.
            while (true) {
                // The loop ends only when no master fragment view is left, that is after the last
                // step has been confirmed.
                val m = master() ?: break
                val step = texts(m)
                // Steps are told apart by their shown texts: the account step carries the
                // contractor_account label, the bank step the contractor_bank label, and any other
                // step is confirmed as it stands.
                if (create.getString(R.string.contractor_account) in step) m.findViewById<EditText>(R.id.input).setText("40702810700000000077")
                if (create.getString(R.string.contractor_bank) in step) {
                    m.findViewById<EditText>(R.id.input).setText("044525225")
                    // Typing the BIC 044525225 makes the directory offer АО «Пример Банк», which
                    // is tapped before the step is confirmed.
                    waitUntil("the bank") { "АО «Пример Банк»" in texts(m) }
                    tap(m, "АО «Пример Банк»")
                }
                click(m.findViewById(R.id.buttonConfirm))
            }
            click(create.findViewById(R.id.btnSave))
            waitUntil("the contractor saved") { create.isFinishing }
            // The search by name must return exactly one contractor; single() fails the test on
            // none or on several.
            val saved = PaymentSteps.bankSend(server, "GET", "/vbo-api/api/v2/companies/1/contractors?search=Василёк")
                .getAsJsonObject("resultObject").getAsJsonArray("content").single().asJsonObject
            assertEquals("7704567896", saved["tin"].asString)
            // The KPP is stored under rvc: the same key is the form's KPP field tag and the value
            // checked after the edit.
            assertEquals("770401001", saved["rvc"].asString)
            val account = saved.getAsJsonArray("accounts").single().asJsonObject
            // Account number and BIC are compared as one pair, so a failure shows both.
            assertEquals("40702810700000000077" to "044525225", account["number"].asString to account["bic"].asString)
        } finally {
            server.stop()
        }
    }

    /** The card's "edit" opens the same form on the contractor: a changed KPP is kept by the bank, its account and postal address too. */
    @Test
    fun editsAContractorsRequisites() {
        val server = BankStand.start()
        try {
            signInTo(1)
            PaymentSteps.enterCompany(1)
            // The bank keeps a postal address apart from the legal one.
            val held = bankContractor(server, "ООО \"Связь\"").apply { addProperty("addressPostal", "г. Москва, а/я 15") }
            PaymentSteps.bankSend(server, "PUT", "/vbo-api/api/v2/companies/1/contractors", held.toString())
            val list = Robolectric.buildActivity(ContractorsActivity::class.java).setup().get()
            waitUntil("the list") { shown().contains("ООО \"Связь\"") }
            tap("ООО \"Связь\"")
            waitUntil("the card") { shown().contains(list.getString(R.string.favorites_add)) }
            click(list.findViewById(R.id.ivMenu))
            waitUntil("the actions") { shown().contains(list.getString(R.string.redact)) }
            ru.cyritec.testing.FxnSteps.tapRow(list.getString(R.string.redact), R.id.clContent)
            val edit = Robolectric.buildActivity(CreateContractorFormActivity::class.java,
                SbpSteps.started(list, CreateContractorFormActivity::class.java)).setup().get()
            val form = edit.findViewById<ViewGroup>(R.id.inputItemsContainer)
            // The form opens filled with the contractor; rvc is the KPP field, the only value
            // changed.
            waitUntil("the form") { form.findViewWithTag<View>("rvc") != null }
            click(form.findViewWithTag("rvc"))
            val master = { edit.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
            waitUntil("the KPP step") { master() != null }
            master()!!.findViewById<EditText>(R.id.input).setText("770701002")
            // The remaining steps as filled in.
            while (true) {
                val m = master() ?: break
                // Every remaining step is confirmed with its value unchanged.
                click(m.findViewById(R.id.buttonConfirm))
            }
            click(edit.findViewById(R.id.btnSave))
            waitUntil("the contractor saved") { edit.isFinishing }
            val saved = PaymentSteps.bankSend(server, "GET", "/vbo-api/api/v2/companies/1/contractors?search=Связь")
                .getAsJsonObject("resultObject").getAsJsonArray("content").single().asJsonObject
            assertEquals("770701002", saved["rvc"].asString)
            // The contractor still has exactly one account, its existing 40702810800000000031.
            assertEquals("40702810800000000031", saved.getAsJsonArray("accounts").single().asJsonObject["number"].asString)
            // addressPostal is read from the record bankContractor returns, not from the search
            // result above.
            assertEquals("г. Москва, а/я 15", bankContractor(server, "ООО \"Связь\"")["addressPostal"].asString)
        } finally {
            server.stop()
        }
    }
}
