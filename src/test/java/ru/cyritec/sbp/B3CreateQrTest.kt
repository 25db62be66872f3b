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
import ru.cyritec.sbp.presentation.qr.create.CreateQrActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/** B3: the QR list's create action makes a constant QR with a sum for a chosen point at the bank. */
@RunWith(AppTestRunner::class)
class B3CreateQrTest {
    @Test
    fun createConstantQrWithSum() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            SbpSteps.enterCompany(1)
            val sbp = SbpSteps.openSbp()
            val toolbar = sbp.findViewById<Toolbar>(R.id.toolbar)
            toolbar.menu.performIdentifierAction(R.id.createQr, 0)
            val started = SbpSteps.started(sbp, CreateQrActivity::class.java)

            val create = Robolectric.buildActivity(CreateQrActivity::class.java, started).setup().get()
            val form = create.findViewById<ViewGroup>(R.id.inputItemsContainer)
            SbpSteps.waitUntil("the form") { form.findViewWithTag<View>("tsp") != null }
            SbpSteps.tap(form.findViewWithTag("tsp"))
            val master = { create.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
            SbpSteps.waitUntil("the point list") { master()?.let { SbpSteps.texts(it).contains("Кафе «Ромашка»") } == true }
            SbpSteps.tapRowWith(master()!!, "Кафе «Ромашка»")
            SbpSteps.tap(master()!!.findViewById(R.id.buttonConfirm))
            // A point taking both kinds asks for the kind: constant (the second one).
            SbpSteps.waitUntil("the type step") { master()?.findViewById<RadioButton>(R.id.rbSecond)?.isShown == true }
            SbpSteps.tap(master()!!.findViewById(R.id.rbSecond))
            SbpSteps.tap(master()!!.findViewById(R.id.buttonConfirm))
            SbpSteps.waitUntil("the sum step") { master()?.findViewById<EditText>(R.id.input)?.isShown == true }
            master()!!.findViewById<EditText>(R.id.input).setText("250")
            SbpSteps.tap(master()!!.findViewById(R.id.buttonConfirm))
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
            assertEquals(1, qr.getAsJsonObject("qrCodeType")["qrTypeCode"].asInt)
            assertEquals(250.0, qr["amount"].asDouble, 0.001)
            SbpSteps.waitUntil("the preview to open") { create.isFinishing }
            SbpSteps.started(create, ru.cyritec.sbp.presentation.qr.preview.QrPreviewActivity::class.java)
        } finally {
            server.stop()
        }
    }
}
