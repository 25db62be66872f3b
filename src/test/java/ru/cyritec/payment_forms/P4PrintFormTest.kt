/*
 * Runs a full payment-then-print path against two local stands: the bank stand and the PayControl
 * stand for key signing. After a keyed sign-in, the legal-entity form is filled and sent. The test
 * waits for the result dialog and checks the bank's stored status. Tapping the dialog's button
 * must start PrintFormActivity. Because Robolectric does not launch it, the test builds that
 * activity from the captured intent and waits for its nested print-form fragment to hold a file
 * that is a PDF naming the recipient.
 */
package ru.cyritec.payment_forms

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import bankstub.KeyImportHandlers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pcstub.PayControlServer
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.payment_forms.presentation.activity.form.FormActivity
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.print_form.presentation.fragment.base.BasePrintFormFragment
import ru.cyritec.testing.CardSmsSteps
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.givenKey
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.testing.PaymentSteps.waitUntil
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.StatementsSteps.bytes
import ru.cyritec.testing.StatementsSteps.prepareStorage

/**
 * P4: a payment made on the form and signed with the user's key; the result dialog's print-form
 * button fetches the payment's print form from the bank and opens it (a PDF of that payment).
 */
@RunWith(AppTestRunner::class)
class P4PrintFormTest {
    private val api = "/vbo-api/api/v2"

    @Test
    fun printFormOfSignedPaymentOpens() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        // The finally block stops both stands even when a wait or assert fails, and the PayControl
        // stand is stopped first.
        try {
            CardSmsSteps.signedInWithKey(bank, pc)
            prepareStorage()

            val intent = FormActivityContract(1492).createIntent(RuntimeEnvironment.getApplication(), bundleOf("payment" to Payment.LEGAL_ENTITY))
            val activity = Robolectric.buildActivity(FormActivity::class.java, intent).setup().get()
            val send = activity.findViewById<android.view.View>(R.id.paymentSendButton)
            waitUntil("the form") { send.isEnabled }
            // The payer account is picked by tapping its text as the form shows it, grouped with
            // dots.
            PaymentSteps.clickText(activity.window.decorView, "40702.810.1.0000.0000001")
            // The bank field is typed as a number, and the suggestion named in picks is then
            // chosen.
            PaymentSteps.fillMaster(activity, mapOf(
                "recipient.company.inn" to "7705000002", "recipient.company.name" to "ООО Покупатель", "recipient.company.kpp" to "770501001",
                "recipient.bank.name" to "044525974", "recipient.account" to "40702810900000000444",
                "details.amount" to "2500", "details.comment" to "Оплата по счёту 44"),
                picks = mapOf("recipient.bank.name" to "АО «Другой Банк»"))
            // The recipient name on the form shows that the master has closed and its values
            // reached the form.
            waitUntil("the filled form") { "ООО Покупатель" in PaymentSteps.texts(activity) }

            // Signed with the key: the result dialog with its print-form button.
            PaymentSteps.tap(send)
            // 30 is passed as the wait limit because signing involves both stands. The check needs
            // btnFirst, so any other dialog that shows is ignored.
            waitUntil("the result dialog", 30) { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<android.view.View>(R.id.btnFirst) != null } == true }
            // bankDocument finds company 1's document by recipient account, and the !! fails the
            // test if the bank holds none.
            assertEquals("Отправлен в банк", PaymentSteps.bankDocument(bank, 1, "40702810900000000444")!!.getAsJsonObject("status").get("value").asString)
            PaymentSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnFirst))

            var started: android.content.Intent? = null
            // nextStartedActivity removes the intent it returns, so it is kept in started on the
            // poll that sees it.
            waitUntil("the print form started") { started = shadowOf(activity).nextStartedActivity; started != null }
            assertEquals(PrintFormActivity::class.java.name, started!!.component!!.className)
            val print = Robolectric.buildActivity(PrintFormActivity::class.java, started).setup().get() as FragmentActivity
            // The print form sits one level down, in a child fragment manager of an activity
            // fragment.
            fun form() = print.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<BasePrintFormFragment<*>>().firstOrNull()
            waitUntil("the shown print form") { form()?.getFileBody() != null }
            // ISO-8859-1 maps each byte to one char, so the binary PDF turns into a String with no
            // decoding loss.
            val pdf = String(bytes(form()!!.getFileBody()), Charsets.ISO_8859_1)
            assertTrue(pdf.startsWith("%PDF"))
            // The PDF holds the recipient name in Latin letters. Passing pdf as the message prints
            // its text if the check fails.
            assertTrue(pdf, pdf.contains("OOO Pokupatel") && pdf.contains("40702810900000000444"))
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
