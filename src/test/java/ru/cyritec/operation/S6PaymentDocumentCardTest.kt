package ru.cyritec.operation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import bankstub.KeyImportHandlers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.payment_forms.presentation.activity.form.FormActivity
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.testing.pressDialogButton
import pcstub.PayControlServer
import ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentActivityContract
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentsActivity
import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsFragment
import ru.cyritec.testing.CardSmsSteps
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.givenKey
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.StatementsSteps
import ru.cyritec.testing.StatementsSteps.fragments
import ru.cyritec.testing.tap

/**
 * S6: a new payment, tapped in the documents for signature, opens its document card with the
 * document from the bank; the card's Sign and send signs it with the user's key (PayControl) and
 * the bank then holds it sent. Its other actions: print form, an attachment, copy (the payment form
 * filled from the document), to template and remove for a new payment; withdraw for a sent one and clearing
 * the signature of a signed one, from the company's operations feed.
 */
@RunWith(AppTestRunner::class)
class S6PaymentDocumentCardTest {
    private val api = "/vbo-api/api/v2"

    @Test
    fun cardSignsAndSendsThePayment() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            CardSmsSteps.signedInWithKey(bank, pc)
            bankSend(bank, "POST", "$api/documents/companies/1/payments/ul", """{"document":{"isDraft":false},
                "payer":{"account":"40702810100000000001"},
                "recipient":{"company":{"name":"ООО Поставщик","inn":"7708000000"},"account":"40702810900000000555"},
                "details":{"priority":5,"amount":"1500.00","comment":"Оплата по договору 6"}}""")

            val intent = SigningDocumentActivityContract().createIntent(RuntimeEnvironment.getApplication(),
                SigningDocumentsActivity.getBundle(true, "1", 2))
            val activity = Robolectric.buildActivity(SigningDocumentsActivity::class.java, intent).setup().get()
            val screen = await<SigningDocumentsFragment>(activity, R.id.nav_base_host_fragment)
            val list = screen.find<RecyclerView>(R.id.rvMain)
            fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { MainPageSteps.texts(it).any { t -> t.contains("Оплата по договору 6") } }
            waitUntil("the document in the list") { row() != null }
            row()!!.tap()

            // The card shows the document as the bank holds it, and its action for a new payment.
            waitUntil("the document card") {
                card(activity)?.dialog?.window?.decorView?.let { "40702810100000000001" in MainPageSteps.texts(it) && it.findViewById<View>(R.id.btnSave).isShown } == true
            }
            val sheet = card(activity)!!.dialog!!.window!!.decorView
            // A new payment, for a user who signs with a key: Sign and send.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.operation_subs_and_send), sheet.findViewById<android.widget.TextView>(R.id.btnSave).text)
            sheet.findViewById<View>(R.id.btnSave).tap()
            waitUntil("the bank holds the document sent", 30) {
                PaymentSteps.bankDocument(bank, 1, "40702810900000000555")!!.getAsJsonObject("status").get("value").asString == "Отправлен в банк"
            }
            assertEquals("Отправлен в банк", PaymentSteps.bankDocument(bank, 1, "40702810900000000555")!!.getAsJsonObject("status").get("value").asString)
        } finally {
            pc.stop()
            bank.stop()
        }
    }

    @Test
    @Config(qualifiers = "h2000dp") // the copied form's rows all on the screen
    fun cardActionsPrintCopyTemplateAndRemoveANewPayment() {
        val bank = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            appStart()
            StatementsSteps.prepareStorage()
            bankSend(bank, "POST", "$api/documents/companies/1/payments/ul", """{"document":{"isDraft":false},
                "payer":{"account":"40702810100000000001"},
                "recipient":{"company":{"name":"ООО Подрядчик","inn":"7708000000"},"account":"40702810900000000556"},
                "details":{"priority":5,"amount":"700.00","comment":"Оплата по договору 7"},
                "attachments":[{"fileId":5,"originalName":"Акт.pdf","size":4,"data":"JVBERg=="}]}""")
            val id = PaymentSteps.bankDocument(bank, 1, "40702810900000000556")!!.get("id").asLong
            val activity = openCard("Оплата по договору 7")
            val app = RuntimeEnvironment.getApplication()
            fun action(text: Int): Intent? {
                tapAction(activity, text)
                waitUntil("started by ${app.getString(text)}") { text == R.string.operation_menu_remove || shadowOf(activity).peekNextStartedActivity() != null }
                return shadowOf(activity).nextStartedActivity
            }

            // Print form: the print screen for this document.
            val print = action(R.string.operation_menu_document)!!
            assertEquals(PrintFormActivity::class.java.name, print.component!!.className)
            assertEquals(id, ((print.extras!!.get(PrintFormActivity.ARGUMENT_REQUEST) as PrintFromRequest).items.single()).documentId)

            // Its attachment: the print screen for that file.
            var attachment: View = MainPageSteps.viewWithText(card(activity)!!.dialog!!.window!!.decorView, "Акт.pdf")!!
            while (!attachment.hasOnClickListeners()) attachment = attachment.parent as View
            attachment.tap()
            waitUntil("the attachment's print screen") { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(5L, (shadowOf(activity).nextStartedActivity.extras!!.get(PrintFormActivity.ARGUMENT_REQUEST) as AttachmentsBody).files.single().fileId)

            // Copy: the payment form, filled from the document.
            val copy = action(R.string.operation_menu_copy)!!
            val form = Robolectric.buildActivity(FormActivity::class.java, copy).setup().get()
            waitUntil("the copied form") { "ООО Подрядчик" in PaymentSteps.texts(form) && PaymentSteps.texts(form).any { it.replace(".", "") == "40702810900000000556" } }
            assertFalse(copy.getBooleanExtra("paymentEditMode", true))

            // To template: the name screen, then the bank keeps the template with the document's recipient.
            val name = action(R.string.operation_menu_to_template)!!
            shadowOf(activity).receiveResult(name, Activity.RESULT_OK, Intent().putExtra("argumentId", "Подрядчику"))
            waitUntil("the template at the bank") { PaymentSteps.templates(bank, 1).any { it.get("name").asString == "Подрядчику" } }
            val template = PaymentSteps.templates(bank, 1).first { it.get("name").asString == "Подрядчику" }
            val stored = bankSend(bank, "GET", "$api/documents/companies/1/templates/${template["resourceLocation"].asString}/${template["id"].asLong}")
            assertTrue(stored.toString(), "40702810900000000556" in stored.toString())

            waitUntil("the template message") { message(activity) != null }
            message(activity)!!.dismiss()

            // Remove, confirmed: the bank no longer holds the document, the card closes.
            action(R.string.operation_menu_remove)
            waitUntil("the confirmation") { message(activity) != null }
            pressDialogButton(DialogInterface.BUTTON_POSITIVE)
            waitUntil("the document removed") { PaymentSteps.bankDocument(bank, 1, "40702810900000000556") == null && card(activity) == null }
        } finally {
            bank.stop()
        }
    }

    @Test
    @Config(qualifiers = "h2000dp") // the feed's rows on the screen below the company's accounts
    fun cardWithdrawsASentPaymentAndClearsTheSignatureOfASignedOne() {
        val bank = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(2)
            // Two payments of company 2 signed earlier (a bank without PayControl sends them at once); one held back from sending.
            fun seed(account: String, comment: String): Long {
                bankSend(bank, "POST", "$api/documents/companies/2/payments/ul", """{"document":{"isDraft":false},
                    "payer":{"account":"40702810300000000003"},"recipient":{"company":{"name":"ООО Подрядчик","inn":"7708000000"},"account":"$account"},
                    "details":{"priority":5,"amount":"800.00","comment":"$comment"}}""")
                val id = PaymentSteps.bankDocument(bank, 2, account)!!.get("id").asLong
                bankSend(bank, "POST", "$api/paycontrol/transactions", """{"signItems":[{"id":$id,"documentId":$id}]}""")
                return id
            }
            fun status(account: String) = PaymentSteps.bankDocument(bank, 2, account)!!.getAsJsonObject("status").get("value").asString
            seed("40702810900000000557", "Оплата по договору 8")
            val signed = seed("40702810900000000558", "Оплата по договору 9")
            bankSend(bank, "PUT", "$api/paycontrol/transactions/cancelsending", """{"documentIdentifiers":["$signed"]}""")
            assertEquals("Подписан", status("40702810900000000558"))

            // The company's page (the main page's company list) and its feed.
            val app = RuntimeEnvironment.getApplication()
            val activity = Robolectric.buildActivity(MainPageActivity::class.java, Intent(app, MainPageActivity::class.java)).setup().get()
            fun shown(text: String): View? = PaymentSteps.find(activity.window.decorView) {
                it is android.widget.TextView && it.isShown && it.text.contains(text) && generateSequence(it.parent) { p -> p.parent }.any { p -> p is RecyclerView }
            }
            fun open(text: String) {
                waitUntil(text, 30) { shown(text) != null }
                var row = shown(text)!!
                while (row.parent !is RecyclerView) row = row.parent as View
                row.findViewById<View>(if (text.startsWith("ООО")) R.id.vMain else R.id.clContainer).tap()
            }
            open("ООО \"Лютик\"")
            fun closeResult() {
                waitUntil("the result") { message(activity)?.findViewById<View>(R.id.btnOk) != null }
                message(activity)!!.findViewById<View>(R.id.btnOk).tap()
                waitUntil("the card closes") { card(activity) == null }
            }

            // The sent payment's card: Withdraw, confirmed; the bank holds it withdrawn.
            open("Оплата по договору 8")
            waitUntil("the card's Withdraw") {
                card(activity)?.dialog?.window?.decorView?.let { MainPageSteps.viewWithText(it, app.getString(R.string.operation_menu_withdraw)) } != null
            }
            tapAction(activity, R.string.operation_menu_withdraw)
            waitUntil("the confirmation") { message(activity) != null }
            pressDialogButton(DialogInterface.BUTTON_POSITIVE)
            waitUntil("withdrawn at the bank") { status("40702810900000000557") == "Отозван" }
            closeResult()

            // The signed payment's card: its second button clears the signature; the bank holds it new again.
            open("Оплата по договору 9")
            waitUntil("the card's buttons") { card(activity)?.dialog?.window?.decorView?.findViewById<View>(R.id.btnCancel)?.isShown == true }
            card(activity)!!.dialog!!.window!!.decorView.findViewById<View>(R.id.btnCancel).tap()
            waitUntil("unsigned at the bank") { status("40702810900000000558") == "Новый" }
            closeResult()
        } finally {
            bank.stop()
        }
    }

    /** Taps the action [text] in the card's action row. */
    private fun tapAction(activity: FragmentActivity, text: Int) {
        var v: View = MainPageSteps.viewWithText(card(activity)!!.dialog!!.window!!.decorView, RuntimeEnvironment.getApplication().getString(text))!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.tap()
    }

    /** A dialog shown over the card. */
    private fun message(activity: FragmentActivity) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== card(activity)?.dialog }

    /** The documents for signature of company 1, and the card of the one whose purpose is [purpose]. */
    private fun openCard(purpose: String): FragmentActivity {
        val intent = SigningDocumentActivityContract().createIntent(RuntimeEnvironment.getApplication(),
            SigningDocumentsActivity.getBundle(true, "1", 2))
        val activity = Robolectric.buildActivity(SigningDocumentsActivity::class.java, intent).setup().get()
        val list = await<SigningDocumentsFragment>(activity, R.id.nav_base_host_fragment).find<RecyclerView>(R.id.rvMain)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { MainPageSteps.texts(it).any { t -> t.contains(purpose) } }
        waitUntil("the document in the list") { row() != null }
        row()!!.tap()
        waitUntil("the card's actions") {
            card(activity)?.dialog?.window?.decorView?.let { MainPageSteps.viewWithText(it, RuntimeEnvironment.getApplication().getString(R.string.operation_menu_copy)) } != null
        }
        return activity
    }

    private fun card(activity: FragmentActivity) = fragments(activity).filterIsInstance<OperationBottomSheetFragment>().firstOrNull()
}
