package ru.cyritec.payment_forms

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.payment_forms.presentation.activity.form.FormActivity
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.waitUntil
import ru.cyritec.testing.SignIn

/** P2: on a payment form opened from a template, the template is renamed, then deleted, at the bank. */
@RunWith(AppTestRunner::class)
class P2TemplateActionsTest {
    @Test
    fun templateIsRenamedThenDeleted() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            val id = PaymentSteps.seedTemplate(server, 1, "Аренда")
            // As the templates tab opens it.
            val intent = FormActivityContract(1492).createIntent(RuntimeEnvironment.getApplication(),
                bundleOf("payment" to Payment.LEGAL_ENTITY, "templateId" to id))
            val activity = Robolectric.buildActivity(FormActivity::class.java, intent).setup().get()
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            waitUntil("the template's payment") { activity.findViewById<android.view.View>(R.id.paymentSendButton).isEnabled }

            toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
            PaymentSteps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.rename))
            val rename = ShadowDialog.getLatestDialog() as AlertDialog
            rename.findViewById<EditText>(R.id.input)!!.setText("Аренда офиса")
            PaymentSteps.tap(rename.getButton(DialogInterface.BUTTON_POSITIVE))
            waitUntil("renamed at the bank") { name(server, id) == "Аренда офиса" }

            toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
            PaymentSteps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.remove))
            PaymentSteps.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
            waitUntil("the form closes as deleted") { shadowOf(activity).resultCode == 1487 }
            assertTrue(activity.isFinishing)
            assertEquals(null, name(server, id))
        } finally {
            server.stop()
        }
    }

    private fun name(server: bankstub.BankServer, id: Long) =
        PaymentSteps.templates(server, 1).firstOrNull { it.get("id").asLong == id }?.get("name")?.asString
}
