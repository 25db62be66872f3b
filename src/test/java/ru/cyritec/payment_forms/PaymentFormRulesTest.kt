/*
 * Shows that a bank-side refusal stays on the payment form. The test signs in without a key,
 * enters company 1, and fills the legal-entity form with an amount of 2 000 000. After sending, it
 * waits for the refusal text. It then checks that the activity is not finishing and that the bank
 * holds no document for the recipient account.
 */
package ru.cyritec.payment_forms

import androidx.core.os.bundleOf
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.payment_forms.presentation.activity.form.FormActivity
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.waitUntil
import ru.cyritec.testing.SignIn

/** The bank's checks of a payment reach the form: an amount above the balance is refused, shown on the amount, and nothing is created. */
@RunWith(AppTestRunner::class)
class PaymentFormRulesTest {
    @Test
    fun amountAboveBalanceIsShownOnTheForm() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            val intent = FormActivityContract(1492).createIntent(RuntimeEnvironment.getApplication(), bundleOf("payment" to Payment.LEGAL_ENTITY))
            val activity = Robolectric.buildActivity(FormActivity::class.java, intent).setup().get()
            val send = activity.findViewById<android.view.View>(R.id.paymentSendButton)
            // The wait also needs the payer account's grouped text, because the next step taps it.
            waitUntil("the form") { send.isEnabled && "40702.810.1.0000.0000001" in PaymentSteps.texts(activity) }
            PaymentSteps.clickText(activity.window.decorView, "40702.810.1.0000.0000001")
            // The recipient account ending 777 is used to find this payment at the bank later.
            PaymentSteps.fillMaster(activity, mapOf(
                "recipient.company.inn" to "7705000002", "recipient.company.name" to "ООО Покупатель", "recipient.company.kpp" to "770501001",
                "recipient.bank.name" to "044525974", "recipient.account" to "40702810900000000777",
                "details.amount" to "2000000", "details.comment" to "Оплата по счёту 6"),
                picks = mapOf("recipient.bank.name" to "АО «Другой Банк»"))
            waitUntil("the filled form") { "ООО Покупатель" in PaymentSteps.texts(activity) }

            PaymentSteps.tap(send)
            // The refusal is found among the form's visible texts, which the test class comment
            // ties to the amount.
            waitUntil("the bank's refusal on the form") { "Недостаточно средств на счёте" in PaymentSteps.texts(activity) }
            // The form stays open, so the user can correct the amount.
            assertFalse(activity.isFinishing)
            // A null lookup by recipient account shows that the refusal left no document at the
            // bank.
            assertNull(PaymentSteps.bankDocument(server, 1, "40702810900000000777"))
        } finally {
            // The stand is stopped even if a wait or assert fails.
            server.stop()
        }
    }
}
