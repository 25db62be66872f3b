/*
 * Runs the company's documents-for-signature screen under Robolectric against an in-process bank
 * and PayControl server, and judges each action by the bank's own document status rather than by
 * the UI. The first test seeds one payment through the bank API, opens SigningDocumentsActivity
 * for signature, selects the row, signs it and polls the bank. The second test seeds three
 * payments in different states, filters the list, refuses the remaining payment, and then sends
 * from the for-sending list. Seeding must come before the activity is built because the list loads
 * from the bank. Both servers start first and stop in finally, so a failed assertion does not
 * leave them running.
 */
package ru.cyritec.signing_documents

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import bankstub.KeyImportHandlers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pcstub.PayControlServer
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
import ru.cyritec.filters.presentation.fragment.FiltersFewAccountsSheetFragment
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.tap

/**
 * K12: the company's documents for signature, opened as the company dashboard opens them, list the
 * bank's new payment; the user selects it and signs it with the key (PayControl), and the bank then
 * holds it signed.
 */
@RunWith(AppTestRunner::class)
class K12SigningDocumentsTest {
    /**
     * Path prefix shared by every bank call in both tests, for payment creation and for the
     * PayControl transaction endpoints alike.
     */
    private val api = "/vbo-api/api/v2"

    @Test
    fun selectedDocumentIsSignedWithTheKey() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            // Signs the user in with a key registered on both servers; the Sign button later signs
            // with that key, so this must run before the activity is built.
            CardSmsSteps.signedInWithKey(bank, pc)
            // Creates a non-draft payment for company 1. Its recipient account ending 555 is the
            // key that PaymentSteps.bankDocument later uses to find the payment again.
            bankSend(bank, "POST", "$api/documents/companies/1/payments/ul", """{"document":{"isDraft":false},
                "payer":{"account":"40702810100000000001"},
                "recipient":{"company":{"name":"ООО Поставщик","inn":"7708000000"},"account":"40702810900000000555"},
                "details":{"priority":5,"amount":"1500.00","comment":"Оплата по договору 12"}}""")

            // CompanyRootFragment.openSignOperations: for signature, company 1, type 2 (a company with several accounts).
            val intent = SigningDocumentActivityContract().createIntent(RuntimeEnvironment.getApplication(),
                SigningDocumentsActivity.getBundle(true, "1", 2))
            // setup() takes the activity through create, start and resume, so the navigation host
            // holds the fragment before await looks for it.
            val activity = Robolectric.buildActivity(SigningDocumentsActivity::class.java, intent).setup().get()
            val screen = await<SigningDocumentsFragment>(activity, R.id.nav_base_host_fragment)
            val list = screen.find<RecyclerView>(R.id.rvMain)
            // The list fills asynchronously, so the texts read before row 0 is bound could still
            // be empty.
            waitUntil("the document in the list") { list.findViewHolderForAdapterPosition(0) != null }
            assertTrue(MainPageSteps.texts(list).any { it.contains("ООО Поставщик") })

            // Selection mode rebinds the rows, so the test waits for row 0 again before tapping
            // it.
            screen.find<View>(R.id.btnSelect).tap()
            waitUntil("the list in selection mode") { list.findViewHolderForAdapterPosition(0) != null }
            // With a single seeded payment, row 0 is that payment.
            list.findViewHolderForAdapterPosition(0)!!.itemView.tap()
            screen.find<View>(R.id.signButton).tap()
            // The wait ends as soon as the status leaves "Новый", not only on "Подписан", so a
            // wrong status is reported by the assertion below instead of a timeout.
            waitUntil("the bank holds the document signed", 30) {
                PaymentSteps.bankDocument(bank, 1, "40702810900000000555")!!.getAsJsonObject("status").get("value").asString != "Новый"
            }
            assertEquals("Подписан", PaymentSteps.bankDocument(bank, 1, "40702810900000000555")!!.getAsJsonObject("status").get("value").asString)
        } finally {
            pc.stop()
            bank.stop()
        }
    }

    /**
     * The rest of the job: the list's filter sheet (an amount up to 1 000) leaves just the payment
     * that a colleague without the sign right handed to the signers; Refuse on it, and the bank
     * holds it rejected while the filtered-out one stays new. Then the list for sending: Send, and
     * the bank holds the signed payment sent (only signed ones are sent: the new one stays new).
     */
    @Test
    fun filteredDocumentIsRefusedAndSignedOneIsSent() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        // Creates a payment and returns its bank id, found by recipient account. Each payment here
        // uses a distinct account, so the lookup cannot return another payment.
        fun pay(name: String, account: String, amount: String): Long {
            bankSend(bank, "POST", "$api/documents/companies/1/payments/ul", """{"document":{"isDraft":false},
                "payer":{"account":"40702810100000000001"},"recipient":{"company":{"name":"$name","inn":"7708000000"},"account":"$account"},
                "details":{"priority":5,"amount":"$amount","comment":"Оплата по договору 14"}}""")
            return PaymentSteps.bankDocument(bank, 1, account)!!.get("id").asLong
        }
        // Reads the status afresh from the bank on every call, so it can be polled inside
        // waitUntil.
        fun status(account: String) = PaymentSteps.bankDocument(bank, 1, account)!!.getAsJsonObject("status").get("value").asString
        try {
            // Created under the "operator" session and then posted to the transactions endpoint,
            // this 700.00 payment is the one handed on to the signers.
            SignIn.signIn("operator")
            val handed = pay("ООО Подрядчик", "40702810900000000561", "700.00")
            bankSend(bank, "POST", "$api/paycontrol/transactions", """{"signItems":[{"documentId":$handed}]}""")
            // Back to the default user. The 1500.00 payment stays new and lies above the 1000
            // filter bound used later.
            SignIn.signIn()
            pay("ООО Поставщик", "40702810900000000562", "1500.00")
            // Signed earlier (a bank without PayControl sends at once), then held back from sending.
            val signed = pay("ООО Перевозчик", "40702810900000000563", "1200.00")
            bankSend(bank, "POST", "$api/paycontrol/transactions", """{"signItems":[{"documentId":$signed}]}""")
            // Cancelling the send leaves this payment signed but unsent, so it belongs in the
            // for-sending list, not the for-signature one.
            bankSend(bank, "PUT", "$api/paycontrol/transactions/cancelsending", """{"documentIdentifiers":["$signed"]}""")
            // The key sign-in comes after all seeding, so the user who acts on the screen is the
            // one holding the key.
            CardSmsSteps.signedInWithKey(bank, pc)

            val app = RuntimeEnvironment.getApplication()
            fun open(forSignature: Boolean) = Robolectric.buildActivity(SigningDocumentsActivity::class.java,
                SigningDocumentActivityContract().createIntent(app, SigningDocumentsActivity.getBundle(forSignature, "1", 2))).setup()
            val forSignature = open(true)
            var screen = await<SigningDocumentsFragment>(forSignature.get(), R.id.nav_base_host_fragment)
            val rows = { MainPageSteps.texts(screen.find<RecyclerView>(R.id.rvMain)) }
            waitUntil("both documents for signature") { rows().any { "ООО Подрядчик" in it } && rows().any { "ООО Поставщик" in it } }

            screen.find<View>(R.id.btnFilters).tap()
            // Looked up by tag in the fragment's child manager; the safe cast gives null until the
            // sheet is attached.
            val sheet = { screen.childFragmentManager.findFragmentByTag("BaseFiltersSheetFragment") as? FiltersFewAccountsSheetFragment }
            // Waits for both the sheet's view and its view model's filter value, so the amount is
            // typed into a loaded filter.
            waitUntil("the filter sheet") { sheet()?.view != null && sheet()!!.viewModel.filter.value != null }
            // fevTo holds the upper amount bound. At 1000 it keeps 700.00 and drops 1500.00.
            sheet()!!.requireView().findViewById<View>(R.id.fevTo).findViewById<EditText>(R.id.edtValue).setText("1000")
            sheet()!!.requireView().findViewById<View>(R.id.btnSave).tap()
            waitUntil("just the handed document") { rows().any { "ООО Подрядчик" in it } && rows().none { "ООО Поставщик" in it } }
            // The signed 1200.00 payment is not in this list either.
            assertTrue(rows().none { "ООО Перевозчик" in it })

            screen.find<View>(R.id.secondButton).tap()
            waitUntil("the bank holds the handed document rejected", 30) { status("40702810900000000561") == "Отклонён" }
            assertEquals("Новый", status("40702810900000000562"))
            // Takes the first screen to destroyed before the sending list is built, so the two
            // screens do not overlap.
            forSignature.pause().stop().destroy()

            screen = await(open(false).get(), R.id.nav_base_host_fragment)
            waitUntil("the signed document for sending") { rows().any { "ООО Перевозчик" in it } }
            screen.find<View>(R.id.signButton).tap()
            waitUntil("the bank holds the signed document sent", 30) { status("40702810900000000563") == "Отправлен в банк" }
            assertEquals("Новый", status("40702810900000000562"))
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
