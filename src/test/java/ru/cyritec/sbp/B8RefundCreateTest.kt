/*
 * Drives the refund form of an incoming SBP payment against a stub bank stand and, when signing is
 * needed, a stub PayControl server, checking the outcome through the refunds the bank stores and
 * the dialogs the app shows. Each test starts its own stand and stops it in finally, so refunds
 * seeded or saved in one test never reach another. refundOfThePayment walks from the SBP history
 * through the payment's card menu to the refund form. The form is either filled from the payment
 * or loaded from a saved refund. Who signs in decides the path: a plain sign-in, signInWithKey for
 * a key holder, or "operator" for a user without the sign right.
 */
package ru.cyritec.sbp

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import pcstub.PayControlServer
import ru.cyritec.sbp.presentation.refund.RefundActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/** B8: a refund of an incoming SBP payment, made from its operation card, is saved at the bank; a saved one is edited; one is sent from its form. */
@RunWith(AppTestRunner::class)
class B8RefundCreateTest {
    /** The refund form of the seeded 1250 payment, opened from its operation card's menu. */
    private fun refundOfThePayment(): RefundActivity {
        val sbp = SbpSteps.openSbp()
        SbpSteps.openHistory(sbp)
        // The seeded payment's row is found by its sum as the list formats it, with a decimal
        // comma.
        SbpSteps.tapRowWith(sbp.window.decorView, "1250,00")
        val refundText = sbp.getString(R.string.operation_menu_refund)
        // The same menu text serves twice: shownSheet waits for the sheet that shows it, and
        // tapRowWith taps that row.
        SbpSteps.tapRowWith(SbpSteps.shownSheet(sbp, refundText), refundText)
        // Robolectric only records the activity the SBP screen asks to start, so the recorded
        // intent is fed into a RefundActivity built here; the form thus gets the extras the card's
        // menu put in.
        return Robolectric.buildActivity(RefundActivity::class.java, SbpSteps.started(sbp, RefundActivity::class.java)).setup().get()
    }

    @Test
    fun refundOfAPaymentIsSaved() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            SbpSteps.enterCompany(1)
            val refund = refundOfThePayment()
            // The form is filled from the payment: its point, payer and the whole sum.
            SbpSteps.waitUntil("the refund form") { SbpSteps.texts(refund).any { SbpSteps.plain(it).contains("1250") } }
            SbpSteps.tap(refund.findViewById(R.id.btnSave))
            // Saving is asynchronous, so the test waits until the stand holds a refund before
            // reading it.
            SbpSteps.waitUntil("the refund at the bank") { SbpSteps.bankRefunds(server).isNotEmpty() }
            // single() also asserts that exactly one refund was stored; a doubled save would fail
            // here.
            val saved = SbpSteps.bankRefunds(server).single()
            assertEquals("Алексей Сергеевич К.", saved["fio"].asString)
            assertEquals(1250.0, saved["amount"].asDouble, 0.001)
            // Code 3 is the same status the edit test expects after its save.
            assertEquals(3, saved.getAsJsonObject("operationStatus")["code"].asInt)
            // A successful save closes the form by itself, which isFinishing shows.
            SbpSteps.waitUntil("the refund screen to close") { refund.isFinishing }
        } finally {
            server.stop()
        }
    }

    @Test
    fun savedRefundIsEdited() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            SbpSteps.enterCompany(1)
            // The seeded refund of 100 gives the history a row to open for editing.
            SbpSteps.givenRefund(server, 100)
            val sbp = SbpSteps.openSbp()
            SbpSteps.openHistory(sbp)
            // The history loads asynchronously, so the row is awaited before it is tapped.
            SbpSteps.waitUntil("the refund row") { SbpSteps.texts(sbp).any { it.contains("100,00") } }
            SbpSteps.tapRowWith(sbp.window.decorView, "100,00")
            val edit = sbp.getString(R.string.operation_menu_edit)
            SbpSteps.tapRowWith(SbpSteps.shownSheet(sbp, edit), edit)
            val started = SbpSteps.started(sbp, RefundActivity::class.java)

            // The form holds the saved refund; the user changes its sum and purpose and saves.
            val refund = Robolectric.buildActivity(RefundActivity::class.java, started).setup().get()
            val form = refund.findViewById<ViewGroup>(R.id.inputItemsContainer)
            // Waits until the field tagged "sum" holds the saved 100, so the edits below go into
            // the loaded refund and not into an empty form.
            SbpSteps.waitUntil("the refund's form") { form.findViewWithTag<View>("sum")?.let { SbpSteps.texts(it).any { t -> t.startsWith("100") } } == true }
            SbpSteps.tap(form.findViewWithTag("sum"))
            // Tapping the sum opens the master; masterStep types into the step with the given
            // title, so the sum is set first and the purpose second.
            SbpSteps.masterStep(refund, refund.getString(R.string.sbp_qr_create_item_hint_sum), "200")
            SbpSteps.masterStep(refund, refund.getString(R.string.sbp_qr_create_item_hint_purpose_payment), "Возврат части покупки")
            // Send is pressed only after the master has closed and handed its values back to the
            // form.
            SbpSteps.waitUntil("the master to close") { SbpSteps.master(refund) == null }
            SbpSteps.tap(refund.findViewById(R.id.btnSend))
            // single() inside the condition expects the edit to replace the saved refund, not to
            // add a second one.
            SbpSteps.waitUntil("the changed refund at the bank") { SbpSteps.bankRefunds(server).single()["amount"].asDouble == 200.0 }
            val saved = SbpSteps.bankRefunds(server).single()
            assertEquals("Возврат части покупки", saved["paymentPurpose"].asString)
            // The bank holds the edited refund as version 2 of its document.
            assertEquals(2, saved.getAsJsonObject("operationMetadata").getAsJsonObject("document")["documentVersion"].asInt)
            assertEquals(3, saved.getAsJsonObject("operationStatus")["code"].asInt)
            SbpSteps.waitUntil("the refund screen to close") { refund.isFinishing }
        } finally {
            server.stop()
        }
    }

    @Test
    fun refundIsSignedAndSentFromItsForm() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            // signInWithKey signs in a user who holds a key at both stubs, so Send can sign as
            // well as save.
            SbpSteps.signInWithKey(server, pc)
            val refund = refundOfThePayment()
            SbpSteps.waitUntil("the refund form") { SbpSteps.texts(refund).any { SbpSteps.plain(it).contains("1250") } }
            // Send saves the refund, signs it with the user's key and sends it; the bank executes it.
            SbpSteps.tap(refund.findViewById(R.id.btnSend))
            // Signing goes through the PayControl stub, hence the 30-second wait; singleOrNull and
            // the safe calls keep the condition false, not throwing, while nothing is stored yet.
            SbpSteps.waitUntil("the refund executed", 30) { SbpSteps.bankRefunds(server).singleOrNull()?.getAsJsonObject("operationStatus")?.get("code")?.asInt == 9 }
            assertEquals(1250.0, SbpSteps.bankRefunds(server).single()["amount"].asDouble, 0.001)
            val done = refund.getString(R.string.sbp_refund_dialog_refund_completed)
            // The completed dialog is recognised by its text, since other dialogs may be showing
            // first.
            SbpSteps.waitUntil("the refund completed dialog") {
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { SbpSteps.texts(it).contains(done) } == true
            }
            val shown = SbpSteps.texts(ShadowDialog.getLatestDialog().window!!.decorView)
            // The dialog must repeat the whole refunded sum and the point's name.
            assertTrue(shown.toString(), shown.any { SbpSteps.plain(it) == "1250,00" } && shown.contains("Ромашка — магазин на Тверской"))
        } finally {
            pc.stop()
            server.stop()
        }
    }

    @Test
    fun refundHandedToSignersEndsInTheWaitingDialog() {
        val server = BankStand.start()
        try {
            // A user without the sign right: the refund he sends goes to the company's signers and stays there.
            SignIn.signIn("operator")
            SbpSteps.enterCompany(1)
            val refund = refundOfThePayment()
            SbpSteps.waitUntil("the refund form") { SbpSteps.texts(refund).any { SbpSteps.plain(it).contains("1250") } }
            SbpSteps.tap(refund.findViewById(R.id.btnSend))
            val waiting = refund.getString(R.string.sbp_refund_dialog_waiting_description)
            // The longest wait in this file, 60 seconds, covers the save and the handing to
            // signers before the waiting dialog shows.
            SbpSteps.waitUntil("the waiting dialog", 60) {
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { SbpSteps.texts(it).contains(waiting) } == true
            }
            // Code 5 is the same status B6 expects once a refund has been handed to the signers.
            assertEquals(5, SbpSteps.bankRefunds(server).single().getAsJsonObject("operationStatus")["code"].asInt)
        } finally {
            server.stop()
        }
    }

    @Test
    fun refusedRefundIsToldAndNotStored() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            SbpSteps.enterCompany(1)
            val refund = refundOfThePayment()
            val form = refund.findViewById<ViewGroup>(R.id.inputItemsContainer)
            // The prefilled sum starts with the payment's whole 1250, so the form is ready before
            // it is changed.
            SbpSteps.waitUntil("the refund form") { form.findViewWithTag<View>("sum")?.let { SbpSteps.texts(it).any { t -> SbpSteps.plain(t).startsWith("1250") } } == true }
            // More than the payment: the bank refuses the refund; the save handler tells of it by
            // the generic error title (its comment: the user sees no cause), and nothing is stored.
            SbpSteps.tap(form.findViewWithTag("sum"))
            // 1300 is more than the 1250 payment, so the bank refuses the refund.
            SbpSteps.masterStep(refund, refund.getString(R.string.sbp_qr_create_item_hint_sum), "1300")
            // The purpose step is passed with no new text, keeping whatever it holds.
            SbpSteps.masterStep(refund, refund.getString(R.string.sbp_qr_create_item_hint_purpose_payment))
            SbpSteps.waitUntil("the master to close") { SbpSteps.master(refund) == null }
            SbpSteps.tap(refund.findViewById(R.id.btnSave))
            val error = refund.getString(R.string.dialog_error_title_base)
            // The error title is searched in the form's own views, not in a separate dialog.
            SbpSteps.waitUntil("the error message") { error in SbpSteps.texts(refund) }
            // After the refusal the stand holds no refund at all.
            assertTrue(SbpSteps.bankRefunds(server).isEmpty())
        } finally {
            server.stop()
        }
    }
}
