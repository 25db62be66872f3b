/*
 * Covers two flows on a contractor's card against the bank stand: paying to its account, and
 * calling a contact. The payment test goes from the card to the account, the pay button and the
 * payment type. It then reads the intent the activity started for the form and checks the file
 * named by that intent's argumentId extra. The call test first stores a contact with the
 * contractor at the bank and grants the call permission. It then checks the call intent that the
 * contact's button starts. Each test stops the stand in finally.
 */
package ru.cyritec.contractors

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.contractors.presentation.ContractorsActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.bankContractor
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.FxnSteps.windows
import java.io.File

/**
 * N3: paying a contractor's account opens the payment form with the contractor's requisites filled in;
 * a contact's call button calls the contact's phone.
 */
@RunWith(AppTestRunner::class)
class N3ContractorInfoTest {
    @Test
    fun payToContractorAccount() {
        val server = BankStand.start()
        try {
            signInTo(1)
            val activity = Robolectric.buildActivity(ContractorsActivity::class.java).setup().get()
            val s = { id: Int -> activity.getString(id) }
            waitUntil("the list") { shown().contains("ООО \"Связь\"") }
            tap("ООО \"Связь\"")
            // The card shows the account grouped with dots; the form's document is later checked
            // for the same digits ungrouped, 40702810800000000031.
            waitUntil("the card's account") { shown().contains("40702.810.8.0000.0000031") }
            tap("40702.810.8.0000.0000031")
            waitUntil("the pay button") { shown().contains(s(R.string.create_pay)) }
            tap(s(R.string.create_pay))
            waitUntil("the payment types") { shown().contains(s(R.string.payment_legal_entity)) }
            tap(s(R.string.payment_legal_entity))
            // btnSelect is looked up in the last of windows(), the one the payment-type choice
            // opened in.
            click(windows().last().findViewById(R.id.btnSelect))
            var form: Intent? = null
            waitUntil("the payment form") {
                // Started intents are taken one by one until one carries argumentId, so intents
                // started before the payment form are skipped; the wait repeats this until that
                // intent shows up.
                form = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.hasExtra("argumentId") }
                form != null
            }
            assertEquals(Payment.LEGAL_ENTITY, form!!.getSerializableExtra("payment"))
            // argumentId holds a file path; the form's document is read from it, and the assertion
            // message prints it in full on failure.
            val document = File(form!!.getStringExtra("argumentId")!!).readText()
            assertTrue(document, document.contains("40702810800000000031") && document.contains("7707000008") && document.contains("044525225"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun callAContact() {
        val server = BankStand.start()
        try {
            signInTo(1)
            // A contact kept with the contractor at the bank; the user has let the app make calls.
            val held = bankContractor(server, "ООО \"Связь\"")
            // contacts is set to a one-element array parsed from JSON, then the whole record goes
            // back with PUT, so the card loads the contact from the bank.
            held.add("contacts", com.google.gson.JsonParser.parseString("[{\"name\":\"Иванов Иван\",\"jobTitle\":\"Бухгалтер\",\"phone\":\"79031234567\",\"email\":\"\"}]"))
            ru.cyritec.testing.PaymentSteps.bankSend(server, "PUT", "/vbo-api/api/v2/companies/1/contractors", held.toString())
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE)
            val activity = Robolectric.buildActivity(ContractorsActivity::class.java).setup().get()
            waitUntil("the list") { shown().contains("ООО \"Связь\"") }
            tap("ООО \"Связь\"")
            waitUntil("the card's contact") { shown().contains("Иванов Иван") }
            tap("Иванов Иван")
            waitUntil("the call button") { activity.findViewById<android.view.View>(R.id.btnAction)?.isShown == true }
            click(activity.findViewById(R.id.btnAction))
            var call: Intent? = null
            // A started intent that is not ACTION_CALL is dropped, and call keeps its earlier
            // value, so a later non-call intent cannot reset a found call to null.
            waitUntil("the call") { call = shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CALL } ?: call; call != null }
            // Only the digits of the tel: URI are compared, and only their ending, so the stored
            // 79031234567 passes with or without a leading 7 or separators.
            assertTrue(call!!.dataString!!, call!!.dataString!!.startsWith("tel:") && call!!.dataString!!.filter { it.isDigit() }.endsWith("9031234567"))
        } finally {
            server.stop()
        }
    }
}
