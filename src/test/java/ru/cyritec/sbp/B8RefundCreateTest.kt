package ru.cyritec.sbp

import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.cyritec.sbp.presentation.refund.RefundActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/** B8: a refund of an incoming SBP payment, made from its operation card, is saved at the bank. */
@RunWith(AppTestRunner::class)
class B8RefundCreateTest {
    @Test
    fun refundOfAPaymentIsSaved() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            SbpSteps.enterCompany(1)
            val sbp = SbpSteps.openSbp()
            SbpSteps.openHistory(sbp)
            SbpSteps.tapRowWith(sbp.window.decorView, "1250,00")
            var sheet: DialogFragment? = null
            val refundText = sbp.getString(R.string.operation_menu_refund)
            SbpSteps.waitUntil("the operation card with its refund action") {
                sheet = sbp.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { listOf(it) + it.childFragmentManager.fragments }
                    .filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
                sheet?.dialog?.window?.decorView?.let { SbpSteps.texts(it).contains(refundText) } == true
            }
            SbpSteps.tapRowWith(sheet!!.dialog!!.window!!.decorView, refundText)
            val started = SbpSteps.started(sbp, RefundActivity::class.java)

            val refund = Robolectric.buildActivity(RefundActivity::class.java, started).setup().get()
            // The form is filled from the payment: its point, payer and the whole sum.
            SbpSteps.waitUntil("the refund form") { SbpSteps.texts(refund).any { SbpSteps.plain(it).contains("1250") } }
            SbpSteps.tap(refund.findViewById(R.id.btnSave))
            SbpSteps.waitUntil("the refund at the bank") { SbpSteps.bankRefunds(server).isNotEmpty() }
            val saved = SbpSteps.bankRefunds(server).single()
            assertEquals("Алексей Сергеевич К.", saved["fio"].asString)
            assertEquals(1250.0, saved["amount"].asDouble, 0.001)
            assertEquals(3, saved.getAsJsonObject("operationStatus")["code"].asInt)
            SbpSteps.waitUntil("the refund screen to close") { refund.isFinishing }
        } finally {
            server.stop()
        }
    }
}
