/*
 * Confirms an internet-bank login from a QR with a key stored on the device, against a PayControl
 * server only. The server creates a login whose JSON QR text carries a session id. The app scans
 * that text and lists the keys to choose from. The test picks the only key, applies the login once
 * its details show and enters the key's PIN. Once the activity finishes, the server must report
 * the session as confirmed by that key.
 */
package ru.cyritec.paycontrol

import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pcstub.PayControlServer
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.PinCheckFragment
import ru.cyritec.paycontrol.presentation.fragment.QrScannerOldFragment
import ru.cyritec.paycontrol.presentation.fragment.SubscribesFragment
import ru.cyritec.paycontrol.presentation.fragment.WebEnterFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.tap
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.givenKey
import ru.cyritec.testing.PayControlSteps.showQr
import ru.cyritec.testing.PayControlSteps.waitUntil

/** K6: the internet bank's login QR, scanned in the app, is confirmed with a chosen key and its PIN. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class K6QrLoginTest {
    @Test
    fun loginQrIsConfirmedWithTheChosenKey() {
        val pc = PayControlServer.start(0)
        try {
            val keyId = givenKey(pc, "k6-user", "Ключ", "135790")
            // The returned QR text is JSON; its "sid" field is used at the end to ask the server
            // how the login ended.
            val loginQr = pc.createLogin("bank")
            val sid = JsonParser.parseString(loginQr).asJsonObject["sid"].asString
            val app = RuntimeEnvironment.getApplication()
            // Without the camera permission the scanner screen would not get to read the QR shown
            // to it.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            appStart()
            val activity = Robolectric.buildActivity(PayControlActivity::class.java, PayControlActivity.getQrScannerIntent(app)).setup().get()
            val host = R.id.nav_base_host_fragment

            showQr(await<QrScannerOldFragment>(activity, host).find(R.id.csvMain), loginQr)
            val keys = await<SubscribesFragment>(activity, host)
            val rv = keys.find<RecyclerView>(R.id.rvMain)
            // Exactly one key is awaited, the one given above, and its row must be bound before it
            // can be tapped.
            waitUntil("the key to choose") { rv.adapter?.itemCount == 1 && rv.findViewHolderForAdapterPosition(0) != null }
            // Tapping the whole row chooses the key and opens the login screen.
            rv.findViewHolderForAdapterPosition(0)!!.itemView.tap()
            val login = await<WebEnterFragment>(activity, host)
            // Applying too early would act on a screen whose rows are still empty, so the test
            // waits for the login's title text among them.
            waitUntil("the login's details") { ru.cyritec.testing.PaymentSteps.texts(login.find<View>(R.id.rvMain)).any { "Вход в интернет-банк" in it } }
            login.find<View>(R.id.btnApply).tap()
            val check = await<PinCheckFragment>(activity, host)
            check.find<EditText>(R.id.edtCode).setText("135790")
            check.find<View>(R.id.btnActivate).tap()

            waitUntil("login confirmed and the screen closed") { activity.isFinishing }
            // The server must hold the login as confirmed by exactly the key given above.
            assertEquals("confirmed $keyId", pc.login(sid))
        } finally {
            pc.stop()
        }
    }
}
