package ru.cyritec.sbp

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.pressDialogButton
import pcstub.PayControlServer

/**
 * B6: a saved refund, opened from the history, is signed and sent from its operation card: the bank
 * makes a PayControl transaction for the user's key, the app confirms it with the key; another is
 * signed alone, then sent from its card. A user without
 * the sign right hands a draft to the signers from its card, removes another and recalls (withdraws)
 * the handed one.
 * (Edit from the card: B8RefundCreateTest.savedRefundIsEdited.)
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h2000dp") // all of the day's rows laid out: before 10:00 the day's seeded payment (10:xx) sorts above the new refunds, and on the 470-pixel screen the second refund row was not laid out
class B6OperationCardTest {
    @Test
    fun refundIsSignedAndSentFromItsCard() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            SbpSteps.signInWithKey(server, pc)
            SbpSteps.givenRefund(server, 100)
            SbpSteps.givenRefund(server, 200)
            fun status(amount: Double) = SbpSteps.bankRefunds(server).first { it["amount"].asDouble == amount }.getAsJsonObject("operationStatus")["code"].asInt
            val sbp = SbpSteps.openSbp()
            SbpSteps.tap(sbp.findViewById(R.id.history))
            SbpSteps.waitUntil("the refund rows", 15) { SbpSteps.texts(sbp).let { t -> t.any { it.contains("100,00") } && t.any { it.contains("200,00") } } }
            SbpSteps.tapRowWith(sbp.window.decorView, "100,00")
            var sheet: DialogFragment? = null
            SbpSteps.waitUntil("the operation card") {
                sheet = sbp.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { listOf(it) + it.childFragmentManager.fragments }
                    .filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
                sheet != null
            }
            val root = sheet!!.dialog!!.window!!.decorView
            SbpSteps.tap(root.findViewById(R.id.btnSave))
            SbpSteps.waitUntil("the refund signed, sent and settled", 30) { status(100.0) >= 9 }
            assertEquals(9, status(100.0))
            fun closeResult() {
                SbpSteps.waitUntil("the result") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btnOk) != null }
                SbpSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk))
            }
            closeResult()

            // Signed alone (the card's other button), the refund waits signed; its card then sends it.
            SbpSteps.waitUntil("the list again") { SbpSteps.texts(sbp).any { it.contains("200,00") } }
            SbpSteps.tapRowWith(sbp.window.decorView, "200,00")
            SbpSteps.tap(SbpSteps.shownSheet(sbp, sbp.getString(R.string.operation_subs)).findViewById(R.id.btnCancel))
            SbpSteps.waitUntil("the refund signed", 30) { status(200.0) == 6 }
            closeResult()
            SbpSteps.waitUntil("the list again") { SbpSteps.texts(sbp).any { it.contains("200,00") } }
            SbpSteps.tapRowWith(sbp.window.decorView, "200,00")
            SbpSteps.tap(SbpSteps.shownSheet(sbp, sbp.getString(R.string.operation_send)).findViewById(R.id.btnSave))
            SbpSteps.waitUntil("the signed refund sent", 30) { status(200.0) == 7 }
        } finally {
            pc.stop()
            server.stop()
        }
    }

    @Test
    fun draftIsRemovedAndRefundHandedToSignersIsWithdrawn() {
        val server = BankStand.start()
        try {
            // A user without the sign right: his refunds go to the company's signers.
            SignIn.signIn("operator")
            SbpSteps.enterCompany(1)
            SbpSteps.givenRefund(server, 100)
            SbpSteps.givenRefund(server, 200)
            fun status(amount: Double) = SbpSteps.bankRefunds(server).firstOrNull { it["amount"].asDouble == amount }?.getAsJsonObject("operationStatus")?.get("code")?.asInt
            val sbp = SbpSteps.openSbp()
            SbpSteps.tap(sbp.findViewById(R.id.history))
            SbpSteps.waitUntil("the refund rows", 15) { SbpSteps.texts(sbp).let { t -> t.any { it.contains("100,00") } && t.any { it.contains("200,00") } } }

            SbpSteps.tapRowWith(sbp.window.decorView, "200,00")
            SbpSteps.tap(SbpSteps.shownSheet(sbp, sbp.getString(R.string.operation_send_on_subs)).findViewById(R.id.btnSave))
            SbpSteps.waitUntil("the handed-to-signers message") { (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { SbpSteps.texts(it) } ?: emptyList()).contains(sbp.getString(R.string.operation_subs_new_no_subs)) }
            assertEquals(5, status(200.0))
            SbpSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk))
            SbpSteps.waitUntil("the list again") { SbpSteps.texts(sbp).any { it.contains("100,00") } }

            SbpSteps.tapRowWith(sbp.window.decorView, "100,00")
            val remove = sbp.getString(R.string.operation_menu_remove)
            SbpSteps.tapRowWith(SbpSteps.shownSheet(sbp, remove), remove)
            SbpSteps.waitUntil("the warning") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            pressDialogButton(DialogInterface.BUTTON_POSITIVE)
            SbpSteps.waitUntil("the draft removed at the bank and from the list") { status(100.0) == null && SbpSteps.texts(sbp).let { t -> t.none { it.contains("100,00") } && t.any { it.contains("200,00") } } }

            SbpSteps.tapRowWith(sbp.window.decorView, "200,00")
            val recall = SbpSteps.shownSheet(sbp, sbp.getString(R.string.operation_recall_subs))
            SbpSteps.tap(recall.findViewById(R.id.btnSave))
            SbpSteps.waitUntil("the refund withdrawn at the bank") { status(200.0) == 11 }
            assertEquals(listOf(11), SbpSteps.bankRefunds(server).map { it.getAsJsonObject("operationStatus")["code"].asInt })
        } finally {
            server.stop()
        }
    }
}
