package ru.cyritec.signing_documents

import android.view.View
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
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.tap

/**
 * K12: the company's documents for signature, opened as the company dashboard opens them, list the
 * bank's new payment; the user selects it and signs it with the key (PayControl), and the bank then
 * holds it signed.
 */
@RunWith(AppTestRunner::class)
class K12SigningDocumentsTest {
    private val api = "/vbo-api/api/v2"

    @Test
    fun selectedDocumentIsSignedWithTheKey() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            CardSmsSteps.signedInWithKey(bank, pc)
            bankSend(bank, "POST", "$api/documents/companies/1/payments/ul", """{"document":{"isDraft":false},
                "payer":{"account":"40702810100000000001"},
                "recipient":{"company":{"name":"ООО Поставщик","inn":"7708000000"},"account":"40702810900000000555"},
                "details":{"priority":5,"amount":"1500.00","comment":"Оплата по договору 12"}}""")

            // CompanyRootFragment.openSignOperations: for signature, company 1, type 2 (a company with several accounts).
            val intent = SigningDocumentActivityContract().createIntent(RuntimeEnvironment.getApplication(),
                SigningDocumentsActivity.getBundle(true, "1", 2))
            val activity = Robolectric.buildActivity(SigningDocumentsActivity::class.java, intent).setup().get()
            val screen = await<SigningDocumentsFragment>(activity, R.id.nav_base_host_fragment)
            val list = screen.find<RecyclerView>(R.id.rvMain)
            waitUntil("the document in the list") { list.findViewHolderForAdapterPosition(0) != null }
            assertTrue(MainPageSteps.texts(list).any { it.contains("ООО Поставщик") })

            screen.find<View>(R.id.btnSelect).tap()
            waitUntil("the list in selection mode") { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.tap()
            screen.find<View>(R.id.signButton).tap()
            waitUntil("the bank holds the document signed", 30) {
                PaymentSteps.bankDocument(bank, 1, "40702810900000000555")!!.getAsJsonObject("status").get("value").asString != "Новый"
            }
            assertEquals("Подписан", PaymentSteps.bankDocument(bank, 1, "40702810900000000555")!!.getAsJsonObject("status").get("value").asString)
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
