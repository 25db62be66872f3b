/*
 * Covers setting up a PIN and biometric sign-in after a password login, and how fast PIN taps are
 * counted. The first test gives the device a fingerprint and logs in. It enters the same PIN on
 * the enter and confirm screens and accepts biometrics, then lets the finger fit. It waits for the
 * activity to finish with RESULT_OK and navigationId 2, then checks the stored state: the keystore
 * accepts only the chosen PIN, and the biometric cipher decrypts the stored copy back to
 * authState. The second test clicks two PIN digits in a row and expects both in the view model.
 */
package ru.cyritec.authority

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.cyritec.authority.presentation.fragment.auth.ShortPinConfirmFragment
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.authority.presentation.fragment.auth.UseBiometricFragment
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.CryptographyManager
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.AuthSteps.fingerprintDevice
import ru.cyritec.testing.AuthSteps.tap
import ru.cyritec.testing.AuthSteps.tapPin
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand

/**
 * A6: after the password login the user sets a PIN (entered twice) and turns biometric sign-in on:
 * the finger unlocks the app's keystore cipher, which stores the token encrypted; the main page is asked for.
 */
@RunWith(AppTestRunner::class)
class A6PinSetupTest {
    @Test
    fun pinAndFingerprintAreSetUpAndMainPageOpens() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            // The fingerprint is set up before the login so it is in place by the time
            // UseBiometricFragment is reached.
            activity.fingerprintDevice()
            activity.logIn("user", "Passw0rd!")
            // The same four digits go to the confirm screen next; a mismatch there would keep the
            // flow from reaching the biometric offer.
            activity.tapPin<ShortPinEnterFragment>("1397")
            activity.tapPin<ShortPinConfirmFragment>("1397")
            activity.awaitFragment<UseBiometricFragment>().tap(R.id.btnUseBioMetric)
            // Lets the biometric prompt opened by the tap above succeed.
            AuthSteps.fingerFits(activity)
            // The failure message lists the fragments shown at that moment, telling where the flow
            // stopped.
            AuthSteps.await({ "finish; shown: " + AuthSteps.shown(activity.supportFragmentManager.fragments) }) { activity.isFinishing.takeIf { it } }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The default of 0 makes a missing extra fail the check as well as a wrong value.
            assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("navigationId", 0))
            assertTrue(KeystoreManagerAuthorise.existPin())
            // The stored token opens with that PIN only.
            assertTrue(!KeystoreManagerAuthorise.checkPin("2468"))
            assertTrue(KeystoreManagerAuthorise.checkPin("1397"))
            // The biometric key's cipher opens the stored copy of the token.
            assertTrue(KodeinDI.appDi.direct.instance<Prefs>().shouldUseBioMetric)
            // The cipher text and its IV are read back from storage; a decrypt cipher built from
            // that IV must yield exactly the authState string.
            val crypto = CryptographyManager()
            val stored = crypto.getBiometricCipherTextWrapper()!!
            assertEquals(KeystoreManagerAuthorise.authState, crypto.decryptData(stored.cipherText,
                crypto.getInitializedBiometricCipherForDecryption(stored.initializationVector)))
        } finally {
            server.stop()
        }
    }

    @Test
    fun quickTapsEachAddADigit() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            activity.logIn("user", "Passw0rd!")
            val pin = activity.awaitFragment<ShortPinEnterFragment>()
            // Two taps before the screen draws again: both digits count.
            pin.view<View>(R.id.button1).performClick()
            pin.view<View>(R.id.button3).performClick()
            Thread.sleep(100)
            // getModel is nullable and starts empty; takeIf turns an empty model into null so
            // await keeps polling until a digit arrives.
            assertEquals("13", AuthSteps.await("digits") { pin.viewModel.getModel()?.takeIf { it.isNotEmpty() } })
        } finally {
            server.stop()
        }
    }
}
