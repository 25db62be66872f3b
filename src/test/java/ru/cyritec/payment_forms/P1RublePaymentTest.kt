/*
 * Drives FormActivity through its payment flows against a BankStand, after signing in and entering
 * company 1. Each flow opens the form through FormActivityContract(1492) with a payment type and
 * waits for the send button and the payer account. It taps that account, then fills fields through
 * PaymentSteps.fillMaster. The form is then sent or saved, and the bank's copy is fetched by
 * recipient account and checked. saveFilled wraps that sequence for drafts, and waitForPurpose
 * scrolls until the bank-completed purpose shows. The stand is stopped in finally.
 */
package ru.cyritec.payment_forms

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.base.components.decodo.isBeneficiarySimpleAccount
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.payment_forms.presentation.activity.form.FormAction
import ru.cyritec.payment_forms.presentation.activity.form.FormActivity
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.waitUntil
import ru.cyritec.testing.SignIn

/**
 * P1: a ruble payment to a legal entity, filled in through the input master, signed and sent
 * (the user has no key yet: the app warns and sends it for signing); the bank holds it, sent.
 */
@RunWith(AppTestRunner::class)
class P1RublePaymentTest {
    @Test
    fun legalEntityPaymentIsCreatedAndSent() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            // As the create-document hub opens it for "legal entity".
            val intent = FormActivityContract(1492).createIntent(RuntimeEnvironment.getApplication(), bundleOf("payment" to Payment.LEGAL_ENTITY))
            val activity = Robolectric.buildActivity(FormActivity::class.java, intent).setup().get()
            val send = activity.findViewById<android.view.View>(R.id.paymentSendButton)
            // Both conditions are needed: the enabled send button and the payer account in its
            // masked form. 40702810100000000001 is shown grouped 5-3-1-4-7 as
            // 40702.810.1.0000.0000001.
            waitUntil("the form's payer account") { send.isEnabled && "40702.810.1.0000.0000001" in PaymentSteps.texts(activity) }
            // Tapping the payer account comes before fillMaster, in the same order saveFilled
            // uses.
            PaymentSteps.clickText(activity.window.decorView, "40702.810.1.0000.0000001")
            // Keys are the form's field paths. The bank field gets the BIC as its value and the
            // bank's name through picks.
            PaymentSteps.fillMaster(activity, mapOf(
                "recipient.company.inn" to "7705000002", "recipient.company.name" to "ООО Покупатель", "recipient.company.kpp" to "770501001",
                "recipient.bank.name" to "044525974", "recipient.account" to "40702810900000000777",
                "details.amount" to "1000", "details.comment" to "Оплата по счёту 5"),
                picks = mapOf("recipient.bank.name" to "АО «Другой Банк»"))
            waitUntil("the filled form") { "ООО Покупатель" in PaymentSteps.texts(activity) }
            // The bank appends the VAT sentence. 166.67 matches 1000 × 20 / 120 = 166.666… rounded
            // to two places.
            waitForPurpose(activity) { it == "Оплата по счёту 5. В т.ч. НДС 20% - 166.67 руб." }

            PaymentSteps.tap(send)
            // With no key issued, sending first shows this warning, and its positive button lets
            // the send go on.
            waitUntil("the no-key warning") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            val warning = ShadowDialog.getLatestDialog() as AlertDialog
            PaymentSteps.tap(warning.getButton(DialogInterface.BUTTON_POSITIVE))
            // "Sent for signing": the result sheet, closed with its button.
            waitUntil("the result dialog") { ShadowDialog.getLatestDialog().let { it !== warning && it?.isShowing == true } }
            PaymentSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk))
            waitUntil("the form closes") { activity.isFinishing }
            assertEquals(1492, shadowOf(activity).resultCode)
            // The result reports Save even though the document was sent.
            assertEquals(FormAction.Save, shadowOf(activity).resultIntent.getSerializableExtra("paymentAction"))

            // Looked up by company 1 and recipient account; !! fails the test if the bank has no
            // such document.
            val doc = PaymentSteps.bankDocument(server, 1, "40702810900000000777")!!
            assertEquals(1000.0, doc.get("sum").asDouble, 0.001)
            assertEquals("ООО Покупатель", doc.get("contractor").asString)
            assertEquals("Оплата по счёту 5. В т.ч. НДС 20% - 166.67 руб.", doc.get("purpose").asString)
            assertEquals("Отправлен в банк", doc.getAsJsonObject("status").get("value").asString)
            // The unmasked form of the account tapped at the start.
            assertTrue(doc.getAsJsonObject("payer").get("account").asString == "40702810100000000001")
        } finally {
            server.stop()
        }
    }

    /** Between own accounts (the recipient is one of the company's accounts), saved without signing: the bank holds an unsigned draft. */
    @Test
    fun betweenAccountsPaymentIsSavedAsDraft() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            val activity = PaymentSteps.filledBetweenAccountsForm()

            // saveTemplateButton saves without signing, so the bank's status is "Новый" rather
            // than sent.
            PaymentSteps.tap(activity.findViewById(R.id.saveTemplateButton))
            waitUntil("the form closes") { activity.isFinishing }
            assertEquals(1492, shadowOf(activity).resultCode)
            assertEquals(FormAction.Save, shadowOf(activity).resultIntent.getSerializableExtra("paymentAction"))
            // The recipient account is one of company 1's own accounts, as
            // filledBetweenAccountsForm fills it.
            val doc = PaymentSteps.bankDocument(server, 1, "40702810600000000006")!!
            assertEquals(2500.0, doc.get("sum").asDouble, 0.001)
            assertEquals("Новый", doc.getAsJsonObject("status").get("value").asString)
            assertEquals("40702810100000000001", doc.getAsJsonObject("payer").get("account").asString)
            assertEquals("ООО \"Ромашка\"", doc.get("contractor").asString)
        } finally {
            server.stop()
        }
    }

    /** To an individual (inside the bank) and to the budget (tax fields 101, KBK, OKTMO, 106-109), each saved without signing: the bank holds the draft. */
    @Test
    fun individualAndBudgetPaymentsAreSavedAsDrafts() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            // For an individual, the bank completes the purpose with ". НДС не облагается".
            // saveFilled waits for the comment followed by ". " before saving.
            saveFilled(Payment.INDIVIDUAL, mapOf("recipient.individual.inn" to "500100732259", "recipient.individual.fullname" to "Иванов Иван Иванович",
                "recipient.account" to "40817810900000000555", "details.amount" to "700", "details.comment" to "Возврат займа"))
            val fl = PaymentSteps.bankDocument(server, 1, "40817810900000000555")!!
            assertEquals(700.0, fl.get("sum").asDouble, 0.001)
            assertEquals("Иванов Иван Иванович", fl.get("contractor").asString)
            assertEquals("Возврат займа. НДС не облагается", fl.get("purpose").asString)
            assertEquals("Новый", fl.getAsJsonObject("status").get("value").asString)

            // The bank field again gets the BIC as its value and a name through picks. The lambda
            // runs on the form after the master closes and before the purpose wait and save.
            saveFilled(Payment.PAYMENT_BUDGET, mapOf("recipient.company.inn" to "7727406020", "recipient.company.name" to "Казначейство России (ФНС России)",
                "recipient.company.kpp" to "770801001", "recipient.bank.name" to "017003983", "recipient.account" to "03100643000000018500",
                "details.status" to "01", "details.kbk" to "18210102010011000110", "details.oktmo" to "45382000", "details.reason" to "ТП",
                "details.period" to "МС.11.2026", "details.number" to "0", "details.date" to "0", "details.amount" to "13000", "details.comment" to "НДФЛ за ноябрь 2026"),
                mapOf("recipient.bank.name" to "ОТДЕЛЕНИЕ ТУЛА БАНКА РОССИИ//УФК по Тульской области")) { form ->
                // On the form: paid for another person, a non-resident (the resident choice's radio group); the choice outlives a redraw.
                fun find(t: String) = PaymentSteps.find(form.window.decorView) { it is android.widget.TextView && it.text.toString() == t } as android.widget.TextView?
                val list = PaymentSteps.find(form.window.decorView) { it is androidx.recyclerview.widget.RecyclerView } as androidx.recyclerview.widget.RecyclerView
                // Opens the payer section so its switch and resident choice are drawn.
                PaymentSteps.clickText(form.window.decorView, "Title payer")
                waitUntil("the payer's section") { find("Item switch payment budget for another person") != null }
                PaymentSteps.tap(find("Item switch payment budget for another person")!!)
                // Each poll scrolls 100 px further, so rows below the visible ones get bound and
                // become findable.
                waitUntil("the resident choice") { list.scrollBy(0, 100); find("Item resident negative text") != null }
                PaymentSteps.tap(find("Item resident negative text")!!)
                // Scrolls to the top and taps the payer title twice, closing and reopening the
                // section to force a redraw.
                repeat(2) { list.scrollToPosition(0); waitUntil("the payer's title") { find("Title payer") != null }; PaymentSteps.clickText(form.window.decorView, "Title payer") }
                // The negative resident option must still be checked after that redraw.
                waitUntil("the resident choice kept") { list.scrollBy(0, 100); (find("Item resident negative text") as? android.widget.RadioButton)?.isChecked == true }
                list.scrollToPosition(0)
                waitUntil("the switch") { find("Item switch payment budget for another person") != null }
                // A second tap on the switch returns it to the state it had before the first tap.
                PaymentSteps.tap(find("Item switch payment budget for another person")!!)
            }
            val bd = PaymentSteps.bankDocument(server, 1, "03100643000000018500")!!
            assertEquals(13000.0, bd.get("sum").asDouble, 0.001)
            assertEquals("Новый", bd.getAsJsonObject("status").get("value").asString)
            // Fetched by the draft's id to read the tax details that the listing does not show.
            val tax = PaymentSteps.bankSend(server, "GET", "/vbo-api/api/v2/documents/companies/1/bd/${bd.get("id").asLong}/1")
                .getAsJsonObject("resultObject").getAsJsonObject("details")
            // Compared in key order; number and date are kept as the entered "0".
            assertEquals(listOf("01", "18210102010011000110", "45382000", "ТП", "МС.11.2026", "0", "0"),
                listOf("status", "kbk", "oktmo", "reason", "period", "number", "date").map { tax.get(it).asString })
        } finally {
            server.stop()
        }
    }

    /** A full twenty-digit beneficiary account is a plain account number, entered with the account mask. */
    @Test
    fun twentyDigitBeneficiaryAccountIsPlain() = assertTrue("40702810900000012345".isBeneficiarySimpleAccount())

    /** Opens the form as the create-document hub does, fills it through the master from account ...0001 and saves it. */
    private fun saveFilled(payment: Payment, values: Map<String, String>, picks: Map<String, String> = emptyMap(), onForm: (FormActivity) -> Unit = {}) {
        val intent = FormActivityContract(1492).createIntent(RuntimeEnvironment.getApplication(), bundleOf("payment" to payment))
        val activity = Robolectric.buildActivity(FormActivity::class.java, intent).setup().get()
        waitUntil("the form's payer account") { activity.findViewById<android.view.View>(R.id.paymentSendButton).isEnabled && "40702.810.1.0000.0000001" in PaymentSteps.texts(activity) }
        PaymentSteps.clickText(activity.window.decorView, "40702.810.1.0000.0000001")
        PaymentSteps.fillMaster(activity, values, picks)
        // The hook runs after the master closes and before the purpose check, so it can change the
        // form first.
        onForm(activity)
        // Runs only when a comment was entered. It waits for the bank to extend it, so "comment. "
        // must prefix the shown purpose.
        values["details.comment"]?.let { comment -> waitForPurpose(activity) { it.startsWith("$comment. ") } }
        PaymentSteps.tap(activity.findViewById(R.id.saveTemplateButton))
        waitUntil("the form closes") { activity.isFinishing }
        // Only the result code is checked here; callers check the bank's copy.
        assertEquals(1492, shadowOf(activity).resultCode)
    }

    /** The purpose as the bank completes it (its VAT sentence arrives after the master closes) shows on the form, scrolled to it, before the user sends it. */
    private fun waitForPurpose(form: FormActivity, shown: (String) -> Boolean) {
        // Takes the first RecyclerView under the decor view; the cast fails if there is none.
        val list = PaymentSteps.find(form.window.decorView) { it is androidx.recyclerview.widget.RecyclerView } as androidx.recyclerview.widget.RecyclerView
        // Each poll scrolls another 100 px, so a purpose row further down gets bound, and every
        // text shown is tested.
        waitUntil("the bank's purpose") { list.scrollBy(0, 100); PaymentSteps.texts(form).any(shown) }
    }
}
