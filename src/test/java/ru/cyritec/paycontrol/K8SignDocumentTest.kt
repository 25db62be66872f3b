package ru.cyritec.paycontrol

import android.view.View
import bankstub.KeyImportHandlers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pcstub.PayControlServer
import ru.cyritec.data_operations.entities.OperationResponse
import ru.cyritec.data_operations.mapper.OperationsListConverter
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.activity.PayControlActivityContract
import ru.cyritec.paycontrol.presentation.fragment.TransactionFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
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
 * K8: a new payment, opened from the documents for signature, is signed and sent: the bank makes a
 * PayControl transaction for the user's key, the app confirms it with the key, and only then does
 * the bank hold the document signed and sent.
 */
@RunWith(AppTestRunner::class)
class K8SignDocumentTest {
    private val api = "/vbo-api/api/v2"

    @Test
    fun documentIsSignedWithTheKeyAndSent() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            KeyImportHandlers.usePayControl(bank, pc)
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            // The user's key: issued by the bank on the user's demand, added to the app with its PIN.
            fun demands() = bankSend(bank, "GET", "$api/mobile-key/demands").getAsJsonObject("resultObject").getAsJsonArray("demands").map { it.asJsonObject }
            val demandId = demands().first().get("demandId").asLong
            bankSend(bank, "POST", "$api/mobile-key/companies/1/key", """{"demandId":$demandId}""")
            givenKey(pc, demands().first { it.get("demandId").asLong == demandId }.get("pcUserId").asString, "Ключ", "135790")
            appStart()

            bankSend(bank, "POST", "$api/documents/companies/1/payments/ul", """{"document":{"isDraft":false},
                "payer":{"account":"40702810100000000001"},
                "recipient":{"company":{"name":"ООО Поставщик","inn":"7708000000"},"account":"40702810900000000555"},
                "details":{"priority":5,"amount":"1500.00","comment":"Оплата по договору 8"}}""")
            // The document as the list of documents for signature hands it to this screen.
            val listed = bankSend(bank, "GET", "$api/companies/1/operationsOnSignOnSend?isForSign=true&isForSend=false")
                .getAsJsonObject("resultObject").getAsJsonArray("arrayData").single()
            val operation = OperationsListConverter.responseToOperation(com.google.gson.Gson().fromJson(listed, OperationResponse::class.java))
            val intent = PayControlActivityContract().createIntent(RuntimeEnvironment.getApplication(), operation)
            val activity = Robolectric.buildActivity(PayControlActivity::class.java, intent).setup().get()
            val screen = await<TransactionFragment>(activity, R.id.nav_base_host_fragment)
            // The bank's text to sign, as the screen shows it: the rows hold the document's own data.
            waitUntil("the document's text") { PaymentSteps.texts(activity).containsAll(listOf("ООО Поставщик", "Оплата по договору 8")) }

            screen.find<View>(R.id.btnApply).tap()
            waitUntil("the screen closes", 30) { activity.isFinishing }
            assertEquals(true to "sendResult", PayControlActivityContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent))
            val doc = PaymentSteps.bankDocument(bank, 1, "40702810900000000555")!!
            assertEquals("Отправлен в банк", doc.getAsJsonObject("status").get("value").asString)
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
