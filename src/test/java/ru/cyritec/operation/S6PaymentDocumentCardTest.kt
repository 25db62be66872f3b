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
import ru.cyritec.account.presentation.activity.AccountActivity
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.print_form.entities.PrintSFromRequest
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
 * the bank then holds it sent; its Sign alone signs another and holds it back from sending. Its
 * other actions: print form, an attachment opened, a file added and one removed, all saved to the
 * device, copy (the payment form filled from the document), edit, to template and remove for a new
 * payment; withdraw for a sent one, clearing the signature of a signed one and sending another, from
 * the company's operations feed; reject by the company's acceptor; SWIFT and respond for an incoming
 * currency transfer on its account's page; clarify for a payment the bank prepared.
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
            bankSend(bank, "POST", "$api/documents/companies/1/payments/ul", """{"document":{"isDraft":false},
                "payer":{"account":"40702810100000000001"},
                "recipient":{"company":{"name":"ООО Поставщик","inn":"7708000000"},"account":"40702810900000000559"},
                "details":{"priority":5,"amount":"900.00","comment":"Оплата по договору 11"}}""")

            val intent = SigningDocumentActivityContract().createIntent(RuntimeEnvironment.getApplication(),
                SigningDocumentsActivity.getBundle(true, "1", 2))
            val documents = Robolectric.buildActivity(SigningDocumentsActivity::class.java, intent).setup()
            val activity = documents.get()
            val screen = await<SigningDocumentsFragment>(activity, R.id.nav_base_host_fragment)
            val list = screen.find<RecyclerView>(R.id.rvMain)
            fun row(purpose: String = "Оплата по договору 6") = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { MainPageSteps.texts(it).any { t -> t.contains(purpose) } }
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
            closeResult(activity)

            // The second one's card: its second button, Sign, signs it with the key and holds it back from sending.
            waitUntil("the second document in the list") { row("Оплата по договору 11") != null }
            row("Оплата по договору 11")!!.tap()
            fun sign() = card(activity)?.dialog?.window?.decorView?.findViewById<android.widget.TextView>(R.id.btnCancel)
            waitUntil("the card's Sign") { sign()?.isShown == true }
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.operation_subs), sign()!!.text)
            sign()!!.tap()
            waitUntil("the bank holds the document signed", 30) {
                PaymentSteps.bankDocument(bank, 1, "40702810900000000559")!!.getAsJsonObject("status").get("value").asString == "Подписан"
            }
            closeResult(activity)
            // Closed, so that its list still reloading hands nothing on to the next test.
            documents.pause().stop().destroy()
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
                "recipient":{"company":{"name":"ООО Подрядчик","inn":"7708000000","kpp":"770801001"},"account":"40702810900000000556"},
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

            // Edit: the payment form in edit mode with this document; the amount changed and saved, the form reports back
            // and the card shows the document as the bank now holds it.
            val edit = action(R.string.operation_menu_edit)!!
            assertTrue(edit.getBooleanExtra("paymentEditMode", false))
            assertEquals(id, edit.getLongExtra("documentId", 0))
            saveForm(activity, edit, "700,00", mapOf("details.amount" to "750"))
            waitUntil("the edited amount on the card") { "750" in MainPageSteps.texts(card(activity)!!.dialog!!.window!!.decorView) }
            assertEquals(750.0, PaymentSteps.bankDocument(bank, 1, "40702810900000000556")!!["sum"].asDouble, 0.001)

            // Attachments: a file from the device's chooser is added to the document, then its first file removed, at the bank.
            fun attachments() = bankSend(bank, "GET", "$api/documents/companies/1/ul/$id/0").getAsJsonObject("resultObject")
                .getAsJsonArray("attachments").map { it.asJsonObject["originalName"].asString }
            fun sheet() = card(activity)!!.dialog!!.window!!.decorView
            sheet().findViewById<View>(R.id.llAdd).tap()
            waitUntil("the file chooser") { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val chooser = shadowOf(activity).nextStartedActivityForResult.intent
            shadowOf(activity).clearNextStartedActivities()
            val file = java.io.File(activity.cacheDir, "Счёт.txt").apply { writeText("Счёт № 7") }
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
            waitUntil("the file at the bank") { attachments() == listOf("Акт.pdf", "Счёт.txt") }
            waitUntil("the file on the card") { MainPageSteps.viewWithText(sheet(), "Счёт.txt") != null }
            var close: View = MainPageSteps.viewWithText(sheet(), "Акт.pdf")!!
            while (close.findViewById<View>(R.id.rlClose) == null) close = close.parent as View
            close.findViewById<View>(R.id.rlClose).tap()
            waitUntil("the confirmation") { message(activity) != null }
            pressDialogButton(DialogInterface.BUTTON_POSITIVE)
            waitUntil("the file removed at the bank") { attachments() == listOf("Счёт.txt") }
            // Download all: the document's files, fetched from the bank, saved to the device's shared storage.
            waitUntil("the card's Download all") { sheet().findViewById<View>(R.id.tvDownloadAll)?.isShown == true }
            sheet().findViewById<View>(R.id.tvDownloadAll).tap()
            val saved = java.io.File(app.cacheDir, "media/Счёт.txt")
            waitUntil("the file saved") { saved.exists() && saved.readText() == "Счёт № 7" }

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
            val held = seed("40702810900000000560", "Оплата по договору 12")
            bankSend(bank, "PUT", "$api/paycontrol/transactions/cancelsending", """{"documentIdentifiers":["$signed","$held"]}""")
            assertEquals("Подписан", status("40702810900000000558"))

            // The company's page (the main page's company list) and its feed.
            val app = RuntimeEnvironment.getApplication()
            val page = Robolectric.buildActivity(MainPageActivity::class.java, Intent(app, MainPageActivity::class.java)).setup()
            val activity = page.get()
            openRow(activity, "ООО \"Лютик\"")

            // The sent payment's card: Withdraw, confirmed; the bank holds it withdrawn.
            openRow(activity, "Оплата по договору 8")
            waitUntil("the card's Withdraw") {
                card(activity)?.dialog?.window?.decorView?.let { MainPageSteps.viewWithText(it, app.getString(R.string.operation_menu_withdraw)) } != null
            }
            tapAction(activity, R.string.operation_menu_withdraw)
            waitUntil("the confirmation") { message(activity) != null }
            pressDialogButton(DialogInterface.BUTTON_POSITIVE)
            waitUntil("withdrawn at the bank") { status("40702810900000000557") == "Отозван" }
            closeResult(activity)

            // The signed payment's card: its second button clears the signature; the bank holds it new again.
            openRow(activity, "Оплата по договору 9")
            waitUntil("the card's buttons") { card(activity)?.dialog?.window?.decorView?.findViewById<View>(R.id.btnCancel)?.isShown == true }
            card(activity)!!.dialog!!.window!!.decorView.findViewById<View>(R.id.btnCancel).tap()
            waitUntil("unsigned at the bank") { status("40702810900000000558") == "Новый" }
            closeResult(activity)

            // The other signed payment's card: its main button sends it; the bank holds it sent.
            openRow(activity, "Оплата по договору 12")
            waitUntil("the card's Send") { card(activity)?.dialog?.window?.decorView?.findViewById<View>(R.id.btnSave)?.isShown == true }
            card(activity)!!.dialog!!.window!!.decorView.findViewById<View>(R.id.btnSave).tap()
            waitUntil("sent at the bank") { status("40702810900000000560") == "Отправлен в банк" }
            closeResult(activity)
            // Closed, so that its feed still loading hands nothing on to the next test.
            page.pause().stop().destroy()
        } finally {
            bank.stop()
        }
    }

    @Test
    @Config(qualifiers = "h2000dp") // the feed's rows on the screen below the company's accounts
    fun cardRejectsForTheAcceptorAPaymentAwaitingAcceptance() {
        val bank = BankStand.start()
        try {
            // The acceptor of company 5, whose signers' payment waits for her acceptance.
            SignIn.signIn("acceptor")
            PaymentSteps.enterCompany(5)
            val app = RuntimeEnvironment.getApplication()
            // Her only company's page (the main page opens it at once) and its feed.
            val page = Robolectric.buildActivity(MainPageActivity::class.java, Intent(app, MainPageActivity::class.java)).setup()
            val activity = page.get()
            openRow(activity, "Оплата по договору 10")
            // Her card's second button rejects it; the bank holds it rejected.
            fun button() = card(activity)?.dialog?.window?.decorView?.findViewById<android.widget.TextView>(R.id.btnCancel)
            waitUntil("the card's Reject") { button()?.isShown == true && button()!!.text == app.getString(R.string.operation_reject) }
            button()!!.tap()
            fun status() = bankSend(bank, "GET", "$api/companies/5/operations").getAsJsonObject("resultObject").getAsJsonArray("content")
                .map { it.asJsonObject }.first { it["purpose"].asString == "Оплата по договору 10" }.getAsJsonObject("status")["value"].asString
            waitUntil("rejected at the bank") { status() == "Отклонён" }
            closeResult(activity)
            // Closed, so that its feed still loading hands nothing on to the next test.
            page.pause().stop().destroy()
        } finally {
            bank.stop()
        }
    }

    @Test
    fun cardOfAnIncomingCurrencyTransferOpensItsSwiftAndAReply() {
        val bank = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            StatementsSteps.prepareStorage()
            // A dollar transfer that came in today.
            bank.state().addOperation("40702840200000000002", 2_500.0, true, "Overseas Client Inc", "", "Payment for invoice 7/26")
            val id = bankSend(bank, "GET", "$api/companies/1/operations").getAsJsonObject("resultObject").getAsJsonArray("content")
                .map { it.asJsonObject }.first { it["contractor"].asString == "Overseas Client Inc" }["id"].asLong
            // The dollar account's page, as the main page opens it (today's statement), and the transfer's card.
            val app = RuntimeEnvironment.getApplication()
            val bill = Bill(id = "40702840200000000002", name = "Валютный счёт", codeCurrency = "USD", value = 15_300.0)
            val activity = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)
                .putExtra("argumentId", "1").putExtra("argumentBill", bill)).setup().get()
            openRow(activity, "Overseas Client Inc")
            waitUntil("the card's SWIFT") {
                card(activity)?.dialog?.window?.decorView?.let { MainPageSteps.viewWithText(it, app.getString(R.string.operation_menu_swift)) } != null
            }

            // SWIFT: the print screen for this operation's SWIFT message in the statement.
            tapAction(activity, R.string.operation_menu_swift)
            waitUntil("the SWIFT print screen") { shadowOf(activity).peekNextStartedActivity() != null }
            val swift = shadowOf(activity).nextStartedActivity.extras!!.get(PrintFormActivity.ARGUMENT_REQUEST) as PrintSFromRequest
            assertEquals(id, swift.operationId)
            // The statement the page shows, which holds the transfer.
            assertTrue(bankSend(bank, "GET", "$api/companies/statement/${swift.requestId}/operations").toString().contains("Overseas Client Inc"))

            // Respond: the payment form with the transfer's document, payer and recipient swapped (our account pays the sender).
            tapAction(activity, R.string.operation_menu_respond)
            waitUntil("the reply form") { shadowOf(activity).peekNextStartedActivity() != null }
            val reply = shadowOf(activity).nextStartedActivity
            assertEquals(FormActivity::class.java.name, reply.component!!.className)
            val document = com.google.gson.JsonParser.parseString(java.io.File(reply.getStringExtra("argumentId")!!).readText()).asJsonObject
            assertEquals("40702840200000000002", document.getAsJsonObject("payer")["account"].asString)
            assertEquals("Overseas Client Inc", document.getAsJsonObject("recipient").getAsJsonObject("company")["name"].asString)
        } finally {
            bank.stop()
        }
    }

    @Test
    fun cardClarifiesTheAccountOfAPaymentTheBankPrepared() {
        val bank = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(3)
            appStart()
            StatementsSteps.prepareStorage()
            // The entrepreneur's payment that the bank prepared: its payer account is still to be chosen, so the card offers Clarify.
            val activity = openCard("Оплата по счёту № 31", "3")
            val app = RuntimeEnvironment.getApplication()
            waitUntil("the card's Clarify") {
                card(activity)?.dialog?.window?.decorView?.let { MainPageSteps.viewWithText(it, app.getString(R.string.operation_menu_clarify)) } != null
            }
            val id = bankSend(bank, "GET", "$api/companies/3/operations").getAsJsonObject("resultObject").getAsJsonArray("content")
                .map { it.asJsonObject }.first { it["purpose"].asString == "Оплата по счёту № 31" }["id"].asLong
            // Clarify: the payment form in its one-window clarify mode for this document.
            tapAction(activity, R.string.operation_menu_clarify)
            waitUntil("the clarify form") { shadowOf(activity).peekNextStartedActivity() != null }
            val clarify = shadowOf(activity).nextStartedActivity
            assertTrue(clarify.getBooleanExtra("clarifyFlag", false) && clarify.getBooleanExtra("oneWindow", false))
            assertEquals(id, clarify.getLongExtra("documentId", 0))
            // The form offers the company's account to pay from; saved, the card shows the document as the bank now holds
            // it, paid from that account, to be edited as any other.
            saveForm(activity, clarify, "40802.810.4.0000.0000004")
            waitUntil("the clarified card") {
                card(activity)?.dialog?.window?.decorView?.let {
                    "40802810400000000004" in MainPageSteps.texts(it) && MainPageSteps.viewWithText(it, app.getString(R.string.operation_menu_edit)) != null
                } == true
            }
        } finally {
            bank.stop()
        }
    }

    /**
     * The payment form the card opened ([intent]), once it shows the document's [field]: with [values], that field
     * tapped and the input master walked as a user does; its Save tapped, its result handed to the card.
     */
    private fun saveForm(activity: FragmentActivity, intent: Intent, field: String, values: Map<String, String> = emptyMap()) {
        val form = Robolectric.buildActivity(FormActivity::class.java, intent).setup().get()
        waitUntil("the form with the document") { form.findViewById<View>(R.id.paymentSendButton).isEnabled && field in PaymentSteps.texts(form) }
        if (values.isNotEmpty()) {
            PaymentSteps.clickText(form.window.decorView, field)
            PaymentSteps.fillMaster(form, values)
        }
        // Its Save: the main button of the edit mode, the second one of the clarify mode (whose main one signs and sends).
        PaymentSteps.clickText(form.window.decorView, form.getString(R.string.button_save_payment))
        waitUntil("the form saves and closes", 20) { form.isFinishing }
        shadowOf(activity).receiveResult(intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
    }

    /** A list row of the screen showing [text], tapped (a company's row, or an operation's, which opens its card). */
    private fun openRow(activity: FragmentActivity, text: String) {
        fun shown(): View? = PaymentSteps.find(activity.window.decorView) {
            it is android.widget.TextView && it.isShown && it.text.contains(text) && generateSequence(it.parent) { p -> p.parent }.any { p -> p is RecyclerView }
        }
        waitUntil(text, 30) { shown() != null }
        var row = shown()!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(if (text.startsWith("ООО")) R.id.vMain else R.id.clContainer).tap()
    }

    /** The result dialog of a change, closed: the card closes. */
    private fun closeResult(activity: FragmentActivity) {
        waitUntil("the result") { message(activity)?.findViewById<View>(R.id.btnOk) != null }
        message(activity)!!.findViewById<View>(R.id.btnOk).tap()
        waitUntil("the card closes") { card(activity) == null }
    }

    /** Taps the action [text] in the card's action row. */
    private fun tapAction(activity: FragmentActivity, text: Int) {
        var v: View = MainPageSteps.viewWithText(card(activity)!!.dialog!!.window!!.decorView, RuntimeEnvironment.getApplication().getString(text))!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.tap()
    }

    /** A dialog shown over the card. */
    private fun message(activity: FragmentActivity) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== card(activity)?.dialog }

    /** The documents for signature of the company, and the card of the one whose purpose is [purpose]. */
    private fun openCard(purpose: String, company: String = "1"): FragmentActivity {
        val intent = SigningDocumentActivityContract().createIntent(RuntimeEnvironment.getApplication(),
            SigningDocumentsActivity.getBundle(true, company, 2))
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
