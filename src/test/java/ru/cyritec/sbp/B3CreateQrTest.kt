/*
 * Three tests of CreateQrActivity, reached through the QR list toolbar's createQr action.
 * pointPicked signs in, opens the form and picks the café in the step fragment tagged
 * MASTER_FRAGMENT. dynamicQrFilled goes on with the first kind, a sum, a purpose and the validity
 * dialog. Each test then taps createButton and checks either the stand's record, read through the
 * qr/list endpoint, or the message shown on error. Both helpers sign in themselves, so the tests
 * call them after BankStand.start.
 */
package ru.cyritec.sbp

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.sbp.presentation.qr.create.CreateQrActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/** B3: the QR list's create action makes a constant QR with a sum, or a dynamic one valid for the chosen time, for a chosen point at the bank. */
@RunWith(AppTestRunner::class)
class B3CreateQrTest {
    /** From the QR list's create action to the master's point step, where the café is picked: the create screen. */
    private fun pointPicked(): CreateQrActivity {
        SignIn.signIn()
        SbpSteps.enterCompany(1)
        val sbp = SbpSteps.openSbp()
        // performIdentifierAction fires the createQr menu item as if it were selected.
        sbp.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.createQr, 0)
        val create = Robolectric.buildActivity(CreateQrActivity::class.java, SbpSteps.started(sbp, CreateQrActivity::class.java)).setup().get()
        val form = create.findViewById<ViewGroup>(R.id.inputItemsContainer)
        // Form rows are found by tag; the "tsp" row must exist before it can be tapped.
        SbpSteps.waitUntil("the form") { form.findViewWithTag<View>("tsp") != null }
        SbpSteps.tap(form.findViewWithTag("tsp"))
        // A lambda, because the step fragment can be replaced or removed; it returns null once the
        // master closes.
        val master = { create.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
        SbpSteps.waitUntil("the point list") { master()?.let { SbpSteps.texts(it).contains("Кафе «Ромашка»") } == true }
        SbpSteps.tapRowWith(master()!!, "Кафе «Ромашка»")
        SbpSteps.tap(master()!!.findViewById(R.id.buttonConfirm))
        return create
    }

    /** A dynamic QR's sum, purpose and validity (days, hours) given in the master, up to an enabled create button. */
    private fun dynamicQrFilled(sum: String, purpose: String, days: String, hours: String): CreateQrActivity {
        val create = pointPicked()
        val master = { create.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
        // rbFirst picks the dynamic kind, as the stand's qrTypeCode 2 later confirms.
        SbpSteps.waitUntil("the type step") { master()?.findViewById<RadioButton>(R.id.rbFirst)?.isShown == true }
        SbpSteps.tap(master()!!.findViewById(R.id.rbFirst))
        SbpSteps.tap(master()!!.findViewById(R.id.buttonConfirm))
        // Each masterStep is given the step's hint text and the value to enter.
        SbpSteps.masterStep(create, create.getString(R.string.sbp_qr_create_item_hint_sum), sum)
        SbpSteps.masterStep(create, create.getString(R.string.sbp_qr_create_item_hint_purpose_payment), purpose)
        // takeIf skips a dialog that has already closed; the time dialog is the one with
        // daysInput.
        SbpSteps.waitUntil("the time dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<EditText>(R.id.daysInput) != null }
        val time = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        time.findViewById<EditText>(R.id.daysInput)!!.setText(days)
        time.findViewById<EditText>(R.id.hoursInput)!!.setText(hours)
        SbpSteps.tap(time.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        SbpSteps.tap(master()!!.findViewById(R.id.buttonConfirm))
        // A null view means the master fragment is gone, after which the form itself decides
        // whether createButton is enabled.
        SbpSteps.waitUntil("the master to close") { master() == null }
        SbpSteps.waitUntil("the create button") { create.findViewById<View>(R.id.createButton).isEnabled }
        return create
    }

    @Test
    fun createConstantQrWithSum() {
        val server = BankStand.start()
        try {
            val create = pointPicked()
            val master = { create.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
            // A point taking both kinds asks for the kind: constant (the second one).
            SbpSteps.waitUntil("the type step") { master()?.findViewById<RadioButton>(R.id.rbSecond)?.isShown == true }
            SbpSteps.tap(master()!!.findViewById(R.id.rbSecond))
            SbpSteps.tap(master()!!.findViewById(R.id.buttonConfirm))
            // The sum step is recognised by its shown input field.
            SbpSteps.waitUntil("the sum step") { master()?.findViewById<EditText>(R.id.input)?.isShown == true }
            master()!!.findViewById<EditText>(R.id.input).setText("250")
            SbpSteps.tap(master()!!.findViewById(R.id.buttonConfirm))
            // The same input id serves the purpose step, so an empty field tells it apart from the
            // sum step that held "250".
            SbpSteps.waitUntil("the purpose step") { master()?.findViewById<EditText>(R.id.input)?.text?.isEmpty() == true }
            master()!!.findViewById<EditText>(R.id.input).setText("Оплата заказа 42")
            SbpSteps.tap(master()!!.findViewById(R.id.buttonConfirm))
            SbpSteps.waitUntil("the master to close") { master() == null }

            val button = create.findViewById<View>(R.id.createButton)
            SbpSteps.waitUntil("the create button") { button.isEnabled }
            SbpSteps.tap(button)
            SbpSteps.waitUntil("the QR at the bank") { "Оплата заказа 42" in SbpSteps.bankQrNames(server) }
            val qr = SbpSteps.bank(server, "POST", "/vbo-api/api/v2/fps/c2b/qr/list?includePayload=false", "{\"filter\":{}}")
                .getAsJsonObject("resultObject").getAsJsonArray("data").map { it.asJsonObject }.single { it["qrCodeMkbName"].asString == "Оплата заказа 42" }
            assertEquals("Кафе «Ромашка»", qr["retailerName"].asString)
            // rbSecond gave the constant kind, stored with qrTypeCode 1; the dynamic test below
            // expects 2.
            assertEquals(1, qr.getAsJsonObject("qrCodeType")["qrTypeCode"].asInt)
            assertEquals(250.0, qr["amount"].asDouble, 0.001)
            // The create screen finishes, and a QrPreviewActivity intent must be among those it
            // started.
            SbpSteps.waitUntil("the preview to open") { create.isFinishing }
            SbpSteps.started(create, ru.cyritec.sbp.presentation.qr.preview.QrPreviewActivity::class.java)
        } finally {
            server.stop()
        }
    }

    @Test
    fun dynamicQrIsValidForTheChosenTime() {
        val server = BankStand.start()
        try {
            // Dynamic (the first kind): its sum, purpose and then its validity, 1 day 2 hours.
            val create = dynamicQrFilled("300", "Счёт 77", "1", "2")
            // Taken just before the tap; if now is 10:00, the asked end is 12:00 the next day.
            val asked = java.time.LocalDateTime.now().plusDays(1).plusHours(2)
            SbpSteps.tap(create.findViewById(R.id.createButton))
            SbpSteps.waitUntil("the QR at the bank") { "Счёт 77" in SbpSteps.bankQrNames(server) }
            val qr = SbpSteps.bank(server, "POST", "/vbo-api/api/v2/fps/c2b/qr/list?includePayload=false", "{\"filter\":{}}")
                .getAsJsonObject("resultObject").getAsJsonArray("data").map { it.asJsonObject }.single { it["qrCodeMkbName"].asString == "Счёт 77" }
            assertEquals(2, qr.getAsJsonObject("qrCodeType")["qrTypeCode"].asInt)
            // take(19) keeps "yyyy-MM-ddTHH:mm:ss" and drops any fraction or zone suffix, so
            // LocalDateTime.parse accepts the value.
            val until = java.time.LocalDateTime.parse(qr["expirationDate"].asString.take(19))
            // The stand's end may differ from the asked one by under five minutes in either
            // direction, which allows for time passing between the two.
            assertTrue("$until", java.time.Duration.between(asked, until).abs().toMinutes() < 5)
        } finally {
            server.stop()
        }
    }

    @Test
    fun zeroSumDynamicQrShowsTheBanksReason() {
        val server = BankStand.start()
        try {
            // A zero sum with the hours field left empty; the form still enables createButton, so
            // the refusal comes from the bank.
            val create = dynamicQrFilled("0", "Счёт 0", "1", "")
            SbpSteps.tap(create.findViewById(R.id.createButton))
            // The bank refuses a dynamic QR without a sum; the message bar shows its reason.
            SbpSteps.waitUntil("the bank's reason") { "Укажите сумму больше нуля" in SbpSteps.texts(create) }
            // The refused code must not exist at the stand.
            assertTrue("Счёт 0" !in SbpSteps.bankQrNames(server))
            // The request is over: the progress bar is hidden again.
            assertEquals(View.GONE, create.findViewById<View>(R.id.progressBar).visibility)
        } finally {
            server.stop()
        }
    }
}
