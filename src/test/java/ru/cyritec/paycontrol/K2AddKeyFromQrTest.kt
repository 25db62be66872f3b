/*
 * Walks the whole flow of adding a key from a QR under Robolectric with native graphics, against a
 * PayControl server only. The server creates a user whose key JSON is wrapped into the QR text.
 * Camera permission, a secure lock screen and a strong biometric are set up on the shadows, and
 * the activity opens on its QR-scanner intent. The test then fills the screens in order: QR,
 * activation code, name, PIN and biometric choice. It awaits each screen in the activity's nav
 * host before touching it and fakes a matching fingerprint at the end. Once the activity finishes,
 * it checks the started intent, the server's registration and the key stored on the device.
 */
package ru.cyritec.paycontrol

import android.Manifest
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import androidx.biometric.BiometricManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import ru.cyritec.paycontrol_extensions.domain.KeystoreManagerImpl
import ru.cyritec.testing.AuthSteps
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import payment.core.KeyManager2
import pcstub.PayControlServer
import ru.cyritec.mobile.kit.ui.indicator.PinIndicator
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.NameFragment
import ru.cyritec.paycontrol.presentation.fragment.OTPFragment
import ru.cyritec.paycontrol.presentation.fragment.QrScannerOldFragment
import ru.cyritec.paycontrol.presentation.fragment.SecureChoiceFragment
import ru.cyritec.paycontrol.presentation.fragment.SetPINFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.tap
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.showQr
import ru.cyritec.testing.PayControlSteps.started
import ru.cyritec.testing.PayControlSteps.waitUntil

/** K2: a key QR scanned in the PayControl screen, its activation code, a name, a PIN and the fingerprint: the key is activated, registered with the PayControl server and kept on the device, its PIN behind the biometric. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class K2AddKeyFromQrTest {
    @Test
    fun keyFromQrIsActivatedRegisteredAndStored() {
        val pc = PayControlServer.start(0)
        try {
            // The returned object holds both the key JSON for the QR and the activation code the
            // OTP screen asks for.
            val issued = pc.createUser("bank", "k2-user", "Ключ банка")
            // The bank prints the key wrapped: {"key": <key JSON>}.
            val qr = JsonObject().apply { addProperty("key", issued["key_json"].asString) }.toString()
            val app = RuntimeEnvironment.getApplication()
            // Without the camera permission the scanner screen would not get to read the QR shown
            // to it.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            // A device with a screen lock and an enrolled fingerprint.
            shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setIsKeyguardSecure(true)
            // The shadow of the platform BiometricManager is set to report a strong biometric that
            // can authenticate. Without it the biometric button checked below would not be
            // enabled.
            Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).apply {
                setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                setCanAuthenticate(true)
            }
            appStart()
            val activity = Robolectric.buildActivity(PayControlActivity::class.java, PayControlActivity.getQrScannerIntent(app)).setup().get()
            val host = R.id.nav_base_host_fragment

            val scanner = await<QrScannerOldFragment>(activity, host)
            // Hands the QR text to the scanner's camera view, as if it had been read from the
            // camera.
            showQr(scanner.find(R.id.csvMain), qr)
            val otp = await<OTPFragment>(activity, host)
            // No button is pressed after the code: the next await only succeeds if filling the
            // code is enough to move on to the name screen.
            otp.find<PinIndicator>(R.id.pinIndicator).editText!!.setText(issued["activation_code"].asString)
            val name = await<NameFragment>(activity, host)
            name.find<EditText>(R.id.edtCode).setText("Мой ключ")
            name.find<View>(R.id.btnActivate).tap()
            val setPin = await<SetPINFragment>(activity, host)
            setPin.find<EditText>(R.id.edtPsw).setText("135790")
            setPin.find<EditText>(R.id.edtPswRepeat).setText("135790")
            setPin.find<View>(R.id.btnSet).tap()
            val choice = await<SecureChoiceFragment>(activity, host).find<View>(R.id.btnUseBiometric)
            assertTrue("biometric offered", choice.isEnabled)
            choice.tap()
            // Answers the biometric prompt with a matching fingerprint, which lets the flow store
            // the PIN behind the biometric and finish.
            AuthSteps.fingerFits(activity)

            waitUntil("the key is added and the key list opened") { activity.isFinishing }
            // The intent that the finishing activity started: it must reopen PayControlActivity
            // with result 3 in "subscribes_param_result".
            val next = started(activity)
            assertEquals(PayControlActivity::class.java.name, next.component?.className)
            assertEquals(3, next.getIntExtra("subscribes_param_result", 0))
            assertNotNull("registered with the PayControl server", pc.registeredDevice("bank", "k2-user"))
            // single() also checks that exactly one key is stored on the device.
            val stored = KeyManager2.loadUsers().single()
            assertEquals("k2-user", stored.userId)
            assertEquals("Мой ключ", stored.name)
            // The PIN must be kept in the keystore behind the biometric for this user id.
            assertTrue(KeystoreManagerImpl().isBiometryPin("k2-user"))
            // submitPassword must return 0 for the PIN set on the PIN screen.
            assertEquals(0, KeyManager2.submitPassword(stored, "135790"))
        } finally {
            pc.stop()
        }
    }
}
