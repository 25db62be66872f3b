package ru.cyritec.contractors

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.contractors.presentation.select.ContractorSelectActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.waitUntil

/** N7: the payment form's contractor picker hands back the chosen contractor's requisites from the bank. */
@RunWith(AppTestRunner::class)
class N7ContractorSelectTest {
    @Test
    fun pickedContractorFillsThePayment() {
        val server = BankStand.start()
        try {
            signInTo(1)
            // As MasterFragment opens it from the payment's TIN field.
            val intent = Intent(RuntimeEnvironment.getApplication(), ContractorSelectActivity::class.java)
                .putExtra("payment", Payment.LEGAL_ENTITY)
            val activity = Robolectric.buildActivity(ContractorSelectActivity::class.java, intent).setup().get()
            waitUntil("the contractors") { shown().contains("ООО \"Связь\"") }
            tap("ООО \"Связь\"")
            waitUntil("the result") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            @Suppress("UNCHECKED_CAST")
            val data = shadowOf(activity).resultIntent.getSerializableExtra("contractorDataMap") as Map<String, String>
            assertEquals(mapOf("name" to "ООО \"Связь\"", "tin" to "7707000008", "rvc" to "770701001",
                "address" to data["address"], "account" to "40702810800000000031", "bic" to "044525225"), data)
        } finally {
            server.stop()
        }
    }
}
