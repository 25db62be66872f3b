package ru.cyritec.authority

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import pcstub.PayControlServer
import ru.cyritec.authority.presentation.fragment.auth.MainSignFragment
import ru.cyritec.authority.presentation.fragment.qr.QrScannerFragment
import ru.cyritec.authority.presentation.fragment.sign.SignsFragment
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.tap
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PayControlSteps.showQr

/** A11: a key QR scanned on the login screen's QR page opens PayControl's activation (OTP) with the key unwrapped from the bank's QR (a code of another kind is turned down); a login QR opens the keys. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class A11QrScanTest {
    @Test
    fun keyQrOpensPayControlActivation() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            val keyJson = pc.createUser("bank", "a11-user", "Ключ")["key_json"].asString
            // The bank prints the key wrapped: {"key": <key JSON>}.
            val qr = JsonObject().apply { addProperty("key", keyJson) }.toString()
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            val auth = AuthSteps.launch()
            val activity = auth.get()
            activity.awaitFragment<MainSignFragment>().tap(R.id.btnQr)
            // A code of another kind (its first line no number) is turned down, and the scanner goes on.
            showQr(activity.awaitFragment<QrScannerFragment>().view(R.id.csvMain), "ABC\nnot a bank code")
            AuthSteps.await("code turned down") { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(ru.cyritec.paycontrol.R.string.set_pin_qr_not_ok) } }
            showQr(activity.awaitFragment<QrScannerFragment>().view(R.id.csvMain), qr)
            val request = AuthSteps.await("PayControl opened") { shadowOf(activity).nextStartedActivityForResult }
            val started = request.intent
            assertEquals(PayControlActivity::class.java.name, started.component?.className)
            assertEquals(PayControlActivity.NAVIGATION_OTP, started.getIntExtra(PayControlActivity.NAVIGATION_PARAM, 0))
            assertEquals(keyJson, started.getStringExtra("param_qr_code"))
            assertEquals(1, started.getIntExtra("otp_param_mode", 0))

            // The system recreates the login screen meanwhile; PayControl adds the key: the keys page opens.
            val again = auth.recreate().get()
            again.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK,
                Intent().putExtra("from_unauthorized", true).putExtra("unauthorized_result", 3))
            again.awaitFragment<SignsFragment>()
        } finally {
            pc.stop()
            server.stop()
        }
    }

    /** A PayControl login QR (the internet bank's) opens the key list, to confirm that login with a key. */
    @Test
    fun loginQrOpensTheKeys() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            val qr = pc.createLogin("bank")
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            val activity = AuthSteps.launch().get()
            activity.awaitFragment<MainSignFragment>().tap(R.id.btnQr)
            // The camera keeps the code in view: a frame that a loaded machine did not decode in time is followed by the next.
            var started: Intent? = null
            for (frame in 1..3) {
                showQr(activity.awaitFragment<QrScannerFragment>().view(R.id.csvMain), qr)
                started = runCatching { AuthSteps.await("PayControl opened") {
                    generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == PayControlActivity::class.java.name }
                } }.getOrNull() ?: continue
                break
            }
            started!!
            assertEquals(PayControlActivity.NAVIGATION_KEYS, started.getIntExtra(PayControlActivity.NAVIGATION_PARAM, 0))
            assertEquals(qr, started.getStringExtra("param_qr_code"))
            assertEquals(2, started.getIntExtra("subscribes_param_mode", 0))
        } finally {
            pc.stop()
            server.stop()
        }
    }
}
