package ru.cyritec.sbp

import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import pcstub.PayControlServer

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
            SbpSteps.signInWithKey(server, pc)
            SbpSteps.givenRefund(server, 100)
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
