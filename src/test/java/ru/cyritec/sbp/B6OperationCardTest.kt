package ru.cyritec.sbp

import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn
import bankstub.KeyImportHandlers
import pcstub.PayControlServer
import ru.cyritec.testing.PayControlSteps
import ru.cyritec.testing.PaymentSteps

/**
 * B6: a saved refund, opened from the history, is signed and sent from its operation card: the bank
 * makes a PayControl transaction for the user's key, the app confirms it with the key.
 */
@RunWith(AppTestRunner::class)
class B6OperationCardTest {
    @Test
    fun refundIsSignedAndSentFromItsCard() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            KeyImportHandlers.usePayControl(server, pc)
            SignIn.signIn()
            PaymentSteps.enterCompany(1) // the company and the user's signing rights, as the main page loads them
            // The user's key: issued by the bank on the user's demand, added to the app with its PIN.
            fun demands() = SbpSteps.bank(server, "GET", "/vbo-api/api/v2/mobile-key/demands").getAsJsonObject("resultObject").getAsJsonArray("demands").map { it.asJsonObject }
            val demandId = demands().first()["demandId"].asLong
            SbpSteps.bank(server, "POST", "/vbo-api/api/v2/mobile-key/companies/1/key", "{\"demandId\":$demandId}")
            PayControlSteps.givenKey(pc, demands().first { it["demandId"].asLong == demandId }["pcUserId"].asString, "Ключ", "135790")
            PayControlSteps.appStart()
            // A refund of 100 ₽ saved earlier for the payment of 1 250 ₽.
            val paid = SbpSteps.bank(server, "POST", "/vbo-api/api/v2/fps/c2b/qr/operations?pageNumber=1&pageSize=100", "{\"typeCode\":1}")
                .getAsJsonObject("resultObject").getAsJsonArray("data").map { it.asJsonObject }.first { it["amount"].asDouble == 1250.0 }
            SbpSteps.bank(server, "POST", "/vbo-api/api/v2/fps/c2b/qr/refunds/companies/1/retailers/" + paid["retailerId"].asString,
                "{\"document\":{\"sourceSystem\":53,\"qrCodeTransaction\":{\"transactionId\":\"" + paid["transactionId"].asString + "\",\"amount\":100}}}")
            val sbp = SbpSteps.openSbp()
            SbpSteps.openHistory(sbp)
            SbpSteps.waitUntil("the refund row") { SbpSteps.texts(sbp).any { it.contains("100,00") } }
            SbpSteps.tapRowWith(sbp.window.decorView, "100,00")
            var sheet: DialogFragment? = null
            SbpSteps.waitUntil("the operation card") {
                sheet = sbp.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { listOf(it) + it.childFragmentManager.fragments }
                    .filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
                sheet != null
            }
            val root = sheet!!.dialog!!.window!!.decorView
            SbpSteps.tap(root.findViewById(R.id.btnSave))
            SbpSteps.waitUntil("the refund signed, sent and settled", 30) { SbpSteps.bankRefunds(server).single().getAsJsonObject("operationStatus")["code"].asInt >= 9 }
            assertEquals(9, SbpSteps.bankRefunds(server).single().getAsJsonObject("operationStatus")["code"].asInt)
        } finally {
            pc.stop()
            server.stop()
        }
    }
}
