package ru.cyritec.statement

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bankstub.KeyImportHandlers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pcstub.PayControlServer
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentActivityContract
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentsActivity
import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsFragment
import ru.cyritec.statement.presentation.fragment.PeriodicStatementDocumentSheetFragment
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
 * S5: a periodic-statement connection waiting for signature, tapped in the documents for signature,
 * opens its document card with the schedule; Sign and send signs it with the user's key
 * (PayControl), and the bank then holds the service connected.
 */
@RunWith(AppTestRunner::class)
class S5PeriodicStatementDocumentTest {
    private val api = "/vbo-api/api/v2"

    @Test
    fun documentCardSignsAndSendsTheConnection() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            CardSmsSteps.signedInWithKey(bank, pc)
            // A connection the user saved earlier: daily PDF statements of the settlement account by e-mail.
            bankSend(bank, "POST", "$api/statements/periodical/companies/1", """{"documentVersion":1,"sourceSystem":53,
                "accountSettings":[{"number":"40702810100000000001","settings":[{"periodId":1,"formatId":2,"includeDocuments":true,
                "sendToClientTime":"09:00","channel":{"id":"email","value":"buh@romashka.example"}}]}],"informedRiskTaking":true}""")

            val intent = SigningDocumentActivityContract().createIntent(RuntimeEnvironment.getApplication(),
                SigningDocumentsActivity.getBundle(true, "1", 2))
            val activity = Robolectric.buildActivity(SigningDocumentsActivity::class.java, intent).setup().get()
            val screen = await<SigningDocumentsFragment>(activity, R.id.nav_base_host_fragment)
            val list = screen.find<RecyclerView>(R.id.rvMain)
            fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { MainPageSteps.texts(it).any { t -> t.contains("Подключение выписки по расписанию") } }
            waitUntil("the document in the list") { row() != null }
            row()!!.tap()

            fun card() = fragments(activity).filterIsInstance<PeriodicStatementDocumentSheetFragment>().firstOrNull()?.dialog?.window?.decorView
            waitUntil("the document card with its schedule") {
                card()?.let { MainPageSteps.texts(it).any { t -> t.contains("buh@romashka.example") } && it.findViewById<View>(R.id.btnSave).isShown } == true
            }
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.operation_subs_and_send), card()!!.findViewById<TextView>(R.id.btnSave).text)
            card()!!.findViewById<View>(R.id.btnSave).tap()
            fun state() = bankSend(bank, "GET", "$api/statements/periodical/companies/1").getAsJsonObject("resultObject")
                .getAsJsonObject("serviceState").get("name").asString
            waitUntil("the bank holds the service connected", 30) { state() == "Подключена" }
            assertEquals("Подключена", state())
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
