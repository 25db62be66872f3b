/*
 * Exercises the toolbar's template actions on FormActivity against a BankStand. The first test
 * seeds a template, opens it by templateId, and renames, then removes it. It does this through the
 * first menu item's action dialog and confirms each step with name(). The second test issues a key
 * through the mobile-key demand endpoints and a PayControlServer, then sends an own-accounts
 * payment. It saves that payment as a template from the result dialog. The template is then
 * reopened and edited in a second FormActivity, and the stored template is checked.
 */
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
            // seedTemplate returns the template's id, which is used to open it and to look it up.
            val id = PaymentSteps.seedTemplate(server, 1, "Аренда")
            // As the templates tab opens it.
            val intent = FormActivityContract(1492).createIntent(RuntimeEnvironment.getApplication(),
                bundleOf("payment" to Payment.LEGAL_ENTITY, "templateId" to id))
            val activity = Robolectric.buildActivity(FormActivity::class.java, intent).setup().get()
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            // The send button being enabled marks the template's payment as loaded.
            waitUntil("the template's payment") { activity.findViewById<android.view.View>(R.id.paymentSendButton).isEnabled }

            // The first menu item opens a dialog of actions, picked by their string resources.
            toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
            PaymentSteps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.rename))
            val rename = ShadowDialog.getLatestDialog() as AlertDialog
            rename.findViewById<EditText>(R.id.input)!!.setText("Аренда офиса")
            PaymentSteps.tap(rename.getButton(DialogInterface.BUTTON_POSITIVE))
            // Polled, because the rename reaches the bank asynchronously.
            waitUntil("renamed at the bank") { name(server, id) == "Аренда офиса" }

            toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
            PaymentSteps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.remove))
            PaymentSteps.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
            // Deletion finishes the form with 1487 rather than the 1492 given to the contract.
            waitUntil("the form closes as deleted") { shadowOf(activity).resultCode == 1487 }
            assertTrue(activity.isFinishing)
            // name returns null once the template is no longer listed.
            assertEquals(null, name(server, id))
        } finally {
            server.stop()
        }
    }

    /**
     * A payment between own accounts, signed with the user's key and sent, is saved as a template
     * from the result; the template, opened from the templates tab, is edited (its amount entered).
     */
    @Test
    fun paymentIsSavedAsTemplateThenEdited() {
        val bank = BankStand.start()
        val pc = pcstub.PayControlServer.start(0)
        try {
            // Wires the bank stand to this PayControl stub before any demand is made.
            bankstub.KeyImportHandlers.usePayControl(bank, pc)
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            val api = "/vbo-api/api/v2"
            fun demands() = PaymentSteps.bankSend(bank, "GET", "$api/mobile-key/demands").getAsJsonObject("resultObject").getAsJsonArray("demands").map { it.asJsonObject }
            val demandId = demands().first().get("demandId").asLong
            PaymentSteps.bankSend(bank, "POST", "$api/mobile-key/companies/1/key", """{"demandId":$demandId}""")
            // The demands are read again after the POST, and that demand's pcUserId is used to add
            // the key with PIN 135790.
            ru.cyritec.testing.PayControlSteps.givenKey(pc, demands().first { it.get("demandId").asLong == demandId }.get("pcUserId").asString, "Ключ", "135790")
            val activity = PaymentSteps.filledBetweenAccountsForm()
            val send = activity.findViewById<android.view.View>(R.id.paymentSendButton)
            // With a key present, sending leads to the result dialog rather than P1's no-key
            // warning.
            PaymentSteps.tap(send)
            val toTemplate = activity.getString(R.string.dialog_form_to_draft)
            // Waits for a showing dialog that contains the template button's text.
            waitUntil("the result with its template button") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { toTemplate in PaymentSteps.texts(it.window!!.decorView) } == true }
            PaymentSteps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, toTemplate)
            // The template's name is entered through the master under the "template" key.
            PaymentSteps.fillMaster(activity, mapOf("template" to "На карточный счёт"))
            waitUntil("the template at the bank") { PaymentSteps.templates(bank, 1).any { it.get("name").asString == "На карточный счёт" } }
            val saved = PaymentSteps.templates(bank, 1).first { it.get("name").asString == "На карточный счёт" }
            val path = "$api/documents/companies/1/templates/${saved.get("resourceLocation").asString}/${saved.get("id").asLong}"
            fun stored() = PaymentSteps.bankSend(bank, "GET", path).getAsJsonObject("resultObject")
            assertEquals("40702810600000000006", stored().getAsJsonObject("recipient").get("account").asString)
            // The template saved from the result holds an empty amount.
            assertEquals("", stored().getAsJsonObject("details").get("amount").asString)

            // The saved template, opened as the templates tab opens it, then edited.
            val id = saved.get("id").asLong
            val form = Robolectric.buildActivity(FormActivity::class.java, FormActivityContract(1492).createIntent(RuntimeEnvironment.getApplication(),
                bundleOf("payment" to Payment.BETWEEN_ACCOUNTS, "templateId" to id))).setup().get()
            val toolbar = form.findViewById<Toolbar>(R.id.toolbar)
            waitUntil("the template's payment") { form.findViewById<android.view.View>(R.id.paymentSendButton).isEnabled }
            toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
            PaymentSteps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, form.getString(R.string.template_action_edit))
            // Robolectric does not launch started activities. The edit action's intent is taken
            // from the shadow and built as a second FormActivity.
            val editor = Robolectric.buildActivity(FormActivity::class.java, shadowOf(form).nextStartedActivityForResult.intent).setup().get()
            val save = editor.findViewById<android.view.View>(R.id.paymentSendButton)
            waitUntil("the template's form") { save.isEnabled }
            // The amount row is found by its hint text, then tapped to open the master.
            val amount = editor.getString(R.string.item_requisite_amount_payment_hint_between_accounts)
            waitUntil("the template's amount field") { amount in PaymentSteps.texts(editor) }
            PaymentSteps.clickText(editor.window.decorView, amount)
            PaymentSteps.fillMaster(editor, mapOf("details.amount" to "3000"))
            // 3000 is shown grouped with a comma decimal, as "3 000,00".
            waitUntil("the entered amount") { "3 000,00" in PaymentSteps.texts(editor) }
            PaymentSteps.tap(save)
            waitUntil("the editor closes") { editor.isFinishing }
            // The editor finishes with 1489, which differs from the codes seen on the other paths.
            assertEquals(1489, shadowOf(editor).resultCode)
            // The amount is stored as typed, and the template keeps its name.
            assertEquals("3000", stored().getAsJsonObject("details").get("amount").asString)
            assertEquals("На карточный счёт", stored().get("name").asString)
        } finally {
            pc.stop()
            bank.stop()
        }
    }

    /**
     * Null when company 1 lists no template with that id.
     */
    private fun name(server: bankstub.BankServer, id: Long) =
        PaymentSteps.templates(server, 1).firstOrNull { it.get("id").asLong == id }?.get("name")?.asString
}
