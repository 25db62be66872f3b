/*
 * Fills the SBP transfer to a phone number through the form's step-by-step master and checks the
 * document that reaches the stub bank. filledForm is shared: it opens the form with a plain intent
 * and goes through phone, name, bank, sum and comment in that order, waiting for each step's title
 * before typing. The send test first gives the user a PayControl key (stand wired to the stub, key
 * demand bound to company 1, key placed in the stub, app start run), and only then fills and
 * sends. The save test only saves and expects a new, unsigned document. Both pick the transfer out
 * of the company's operations by document type 191.
 */
package ru.cyritec.sbp

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import bankstub.KeyImportHandlers
import pcstub.PayControlServer
import ru.cyritec.sbp.presentation.payment.PaymentSbpActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PayControlSteps
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/** B9: an SBP transfer to a person's phone, filled in on the form, is signed with the user's key and sent to the bank, or only saved there. */
@RunWith(AppTestRunner::class)
class B9SbpTransferTest {
    @Test
    fun transferIsSignedAndSent() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            // usePayControl ties the stand's key import to the PayControl stub, so that the key
            // demands below exist there.
            KeyImportHandlers.usePayControl(server, pc)
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            fun demands() = SbpSteps.bank(server, "GET", "/vbo-api/api/v2/mobile-key/demands").getAsJsonObject("resultObject").getAsJsonArray("demands").map { it.asJsonObject }
            val demandId = demands().first()["demandId"].asLong
            // Binds the first demand's key to company 1 at the bank.
            SbpSteps.bank(server, "POST", "/vbo-api/api/v2/mobile-key/companies/1/key", "{\"demandId\":$demandId}")
            // Demands are read again after the POST, and the same demand is found by its id before
            // its pcUserId is read.
            PayControlSteps.givenKey(pc, demands().first { it["demandId"].asLong == demandId }["pcUserId"].asString, "Ключ", "135790")
            // The app's start runs after the key exists, so the app sees the key before the form
            // is opened.
            PayControlSteps.appStart()

            val pay = filledForm()
            // The phone is read from the form before sending, so it can be checked against the
            // receipt as the form shows it.
            val phone = pay.findViewById<ViewGroup>(R.id.inputItemsContainer).findViewWithTag<View>("telephoneRecipient").findViewById<android.widget.TextView>(R.id.input).text.toString()
            SbpSteps.tap(pay.findViewById(R.id.btnSend))
            // firstOrNull lets the wait below stay false until the bank lists the transfer.
            fun transfer() = SbpSteps.bank(server, "GET", "/vbo-api/api/v2/companies/1/operations").getAsJsonObject("resultObject")
                .getAsJsonArray("content").map { it.asJsonObject }.firstOrNull { it["documentType"].asInt == 191 }
            // Here the status code is compared as the string "7", while the refunds' codes are
            // read as numbers.
            SbpSteps.waitUntil("the transfer signed and sent", 30) { transfer()?.getAsJsonObject("status")?.get("code")?.asString == "7" }
            val doc = transfer()!!
            assertEquals(700.0, doc["sum"].asDouble, 0.001)
            assertEquals("Иван Петрович С.", doc["contractor"].asString)
            assertEquals("Возврат долга по расписке", doc["purpose"].asString)
            assertEquals("40702810100000000001", doc.getAsJsonObject("payer")["account"].asString)
            // The receipt the app shows once the bank has it.
            SbpSteps.waitUntil("the receipt") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
            val receipt = SbpSteps.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
            assertTrue(receipt.toString(), receipt.contains("Иван Петрович С.") && receipt.any { SbpSteps.plain(it).startsWith("700") })
            // The recipient's phone reads as the form showed it.
            assertEquals("+7 (916) 111-22-33", phone)
            // The receipt must show the phone exactly as the form showed it.
            assertTrue(receipt.toString(), phone in receipt)
        } finally {
            pc.stop()
            server.stop()
        }
    }

    @Test
    fun transferIsSaved() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            val pay = filledForm()
            // Save only creates the document at the bank: it stays new, unsigned.
            SbpSteps.tap(pay.findViewById(R.id.btnSave))
            // Saving is confirmed by a dialog carrying the save-complete message.
            val saved = pay.getString(R.string.document_save_complete_message)
            SbpSteps.waitUntil("the saved message") {
                org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { saved in SbpSteps.texts(it) } == true
            }
            // single{} asserts that exactly one transfer was created by the save.
            val doc = SbpSteps.bank(server, "GET", "/vbo-api/api/v2/companies/1/operations").getAsJsonObject("resultObject")
                .getAsJsonArray("content").map { it.asJsonObject }.single { it["documentType"].asInt == 191 }
            assertEquals("Новый", doc.getAsJsonObject("status")["value"].asString)
            assertEquals(700.0, doc["sum"].asDouble, 0.001)
            // Closing the message with its OK button closes the form too.
            SbpSteps.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnOk))
            SbpSteps.waitUntil("the form closes") { pay.isFinishing }
        } finally {
            server.stop()
        }
    }

    /** The transfer form, as the create-document hub opens it (P6), filled in through its master. */
    private fun filledForm(): PaymentSbpActivity {
        // The form starts from a plain intent with no extras, so every field comes from the
        // master.
        val pay = Robolectric.buildActivity(PaymentSbpActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PaymentSbpActivity::class.java)).setup().get()
        val form = pay.findViewById<ViewGroup>(R.id.inputItemsContainer)
        // The form's items are built asynchronously; the item tagged "telephoneRecipient" marks
        // them ready.
        SbpSteps.waitUntil("the form") { form.findViewWithTag<View>("telephoneRecipient") != null }
        // The master is looked up on each call, as each step replaces its views; it yields null
        // once the fragment is gone.
        val master = { pay.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
        fun input() = master()?.findViewById<EditText>(R.id.input)
        // A step counts as shown only when its title and its confirm button are both visible, so
        // typing never goes into the previous step.
        fun step(title: String) = SbpSteps.waitUntil("the step $title") { master()?.let { m -> SbpSteps.texts(m).contains(title) && m.findViewById<View>(R.id.buttonConfirm).isShown } == true }
        fun next() = SbpSteps.tap(master()!!.findViewById(R.id.buttonConfirm))
        SbpSteps.tap(form.findViewWithTag("telephoneRecipient"))
        step(pay.getString(R.string.payment_sbp_recipient_phone))
        // The number is typed as ten bare digits; the form adds its own formatting.
        input()!!.setText("9161112233")
        next()
        step(pay.getString(R.string.payment_sbp_recipient_fio))
        input()!!.setText("Иван Петрович С.")
        next()
        step(pay.getString(R.string.payment_sbp_recipient_bank))
        // The bank list loads asynchronously and is awaited before a bank is tapped.
        SbpSteps.waitUntil("the banks") { SbpSteps.texts(master()!!).contains("Т-Банк") }
        SbpSteps.tapRowWith(master()!!, "Т-Банк")
        next()
        step(pay.getString(R.string.payment_sbp_details_sum))
        input()!!.setText("700")
        next()
        step(pay.getString(R.string.payment_sbp_details_comment))
        input()!!.setText("Возврат долга по расписке")
        next()
        SbpSteps.waitUntil("the master to close") { master() == null }
        return pay
    }
}
