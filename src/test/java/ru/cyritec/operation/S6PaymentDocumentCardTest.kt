package ru.cyritec.operation

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import bankstub.KeyImportHandlers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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
import ru.cyritec.testing.StatementsSteps.fragments
import ru.cyritec.testing.tap

/**
 * S6: a new payment, tapped in the documents for signature, opens its document card with the
 * document from the bank; the card's Sign and send signs it with the user's key (PayControl) and
 * the bank then holds it sent.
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

    private fun card(activity: FragmentActivity) = fragments(activity).filterIsInstance<OperationBottomSheetFragment>().firstOrNull()
}
