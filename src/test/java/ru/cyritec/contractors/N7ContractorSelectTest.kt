package ru.cyritec.contractors

import android.app.Activity
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.contractors.presentation.select.ContractorSelectActivity
import ru.cyritec.payment_forms.presentation.activity.form.FormActivity
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.SignIn

/**
 * N7: the payment form's contractor picker (the master's TIN step) hands back the chosen contractor's
 * requisites from the bank; they fill the payment, which the bank then holds.
 */
@RunWith(AppTestRunner::class)
class N7ContractorSelectTest {
    @Test
    fun pickedContractorFillsThePayment() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            // The legal-entity payment as the create-document hub opens it; the master's TIN step offers the picker.
            val intent = FormActivityContract(1492).createIntent(RuntimeEnvironment.getApplication(), bundleOf("payment" to Payment.LEGAL_ENTITY))
            val form = Robolectric.buildActivity(FormActivity::class.java, intent).setup().get()
            waitUntil("the form's payer account") { "40702.810.1.0000.0000001" in PaymentSteps.texts(form) }
            PaymentSteps.clickText(form.window.decorView, "40702.810.1.0000.0000001")
            waitUntil("the master") { PaymentSteps.master(form) != null }
            var taps = 0
            while (PaymentSteps.master(form)!!.currentInputItemId != "recipient.company.inn" && taps++ < 10) {
                val step = PaymentSteps.master(form)!!.currentInputItemId
                waitUntil("step $step answered") { PaymentSteps.master(form)!!.binding.buttonConfirm.isEnabled }
                // A step still checking its value keeps the user there: the user taps again.
                PaymentSteps.tap(PaymentSteps.master(form)!!.binding.buttonConfirm)
                runCatching { waitUntil("the step after $step", 2000) { PaymentSteps.master(form)?.currentInputItemId != step } }
            }
            PaymentSteps.tap(PaymentSteps.master(form)!!.binding.itemInputMaster.tvSelectedContractor)
            val pick = shadowOf(form).nextStartedActivityForResult
            assertEquals(Payment.LEGAL_ENTITY, pick.intent.getSerializableExtra("payment"))

            val activity = Robolectric.buildActivity(ContractorSelectActivity::class.java, pick.intent).setup().get()
            waitUntil("the contractors") { shown().contains("ООО \"Связь\"") }
            tap("ООО \"Связь\"")
            waitUntil("the result") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            @Suppress("UNCHECKED_CAST")
            val data = shadowOf(activity).resultIntent.getSerializableExtra("contractorDataMap") as Map<String, String>
            assertEquals(mapOf("name" to "ООО \"Связь\"", "tin" to "7707000008", "rvc" to "770701001",
                "address" to data["address"], "account" to "40702810800000000031", "bic" to "044525225"), data)

            // Back on the form: the TIN step holds the contractor's TIN, and the further steps its requisites.
            shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(activity).resultIntent)
            waitUntil("the TIN filled") { PaymentSteps.master(form)!!.binding.itemInputMaster.input.text.toString() == "7707000008" }
            PaymentSteps.fillMaster(form, mapOf("details.amount" to "1000", "details.comment" to "Оплата услуг связи"))
            // The filled form folds its sections: the user unfolds the recipient's.
            PaymentSteps.clickText(form.window.decorView, form.getString(ru.cyritec.payment_forms.R.string.title_recipient))
            waitUntil("the filled form") { PaymentSteps.texts(form).containsAll(listOf("7707000008", "ООО \"Связь\"", "770701001", "АО «Пример Банк»")) }
            // Saved: the bank holds the payment to the picked contractor.
            PaymentSteps.tap(form.findViewById(ru.cyritec.payment_forms.R.id.saveTemplateButton))
            waitUntil("the form closes") { form.isFinishing }
            val recipient = PaymentSteps.bankDocument(server, 1, "40702810800000000031")!!.getAsJsonObject("recipient").getAsJsonObject("company")
            assertEquals(listOf("ООО \"Связь\"", "7707000008", "770701001"), listOf("name", "inn", "kpp").map { recipient[it].asString })
        } finally {
            server.stop()
        }
    }
}
