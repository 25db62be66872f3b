/*
 * Runs one long scenario over four activity launches that share the stand and the stored keystore
 * and prefs. The first launch sets a PIN and the finger after a password login. Between launches
 * clearAuthState empties the auth state, so each next start has to get the token back from
 * storage. With fresh = false a launch keeps what the earlier ones stored, so the later starts
 * open on the PIN screen. The second launch signs in with the PIN, the third with the finger. The
 * fourth logs out and checks that PIN, biometric flag and token are all gone.
 */
package ru.cyritec.authority

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.authority.presentation.fragment.auth.ShortPinConfirmFragment
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import ru.cyritec.authority.presentation.fragment.auth.SignInFragment
import ru.cyritec.authority.presentation.fragment.auth.UseBiometricFragment
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.fingerprintDevice
import ru.cyritec.testing.AuthSteps.tap
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.AuthSteps.tapPin
import ru.cyritec.testing.BankStand

/** A7: with a PIN and the finger set, the next start signs in with the PIN, or with the finger; logout drops PIN, finger and token. */
@RunWith(AppTestRunner::class)
class A7PinLoginAndLogoutTest {
    @Test
    fun pinSignsInAndLogoutForgetsIt() {
        val server = BankStand.start()
        try {
            // The first launch uses the default launch, unlike the later ones, which pass fresh =
            // false to keep the stored PIN and keys.
            val first = AuthSteps.launch().get()
            first.fingerprintDevice()
            first.logIn("user", "Passw0rd!")
            first.tapPin<ShortPinEnterFragment>("1397")
            first.tapPin<ShortPinConfirmFragment>("1397")
            first.awaitFragment<UseBiometricFragment>().tap(R.id.btnUseBioMetric)
            AuthSteps.fingerFits(first)
            // Finishing the activity marks the end of the setup; only then is the stored PIN and
            // token complete.
            AuthSteps.await("PIN set") { first.isFinishing.takeIf { it } }
            // With the auth state cleared, a non-empty token after the next start can only come
            // from unlocking the stored copy.
            KeystoreManagerAuthorise.clearAuthState()

            // Next start: the PIN screen; the PIN opens the stored token.
            val second = AuthSteps.launch(fresh = false).get()
            // The same PIN as set above; any other PIN would not open the stored token.
            second.tapPin<ShortPinEnterFragment>("1397")
            AuthSteps.await("PIN login") { second.isFinishing.takeIf { it } }
            assertEquals(Activity.RESULT_OK, shadowOf(second).resultCode)
            assertEquals(2, shadowOf(second).resultIntent.getIntExtra("navigationId", 0))
            assertTrue(TokenManager.getToken().isNotEmpty())
            // Cleared again so the finger start below is checked on its own, not on the token the
            // PIN login left.
            KeystoreManagerAuthorise.clearAuthState()

            // Next start with the finger: the fingerprint key's prompt opens the stored token.
            val bio = AuthSteps.launch(fresh = false).get()
            // Taken before the tap so fingerFits can act on the prompt that the tap opens rather
            // than an earlier one.
            val before = ShadowBiometricPrompt.getCurrentPrompt()
            // The finger button on the PIN screen starts the biometric sign-in instead of typing
            // digits.
            bio.awaitFragment<ShortPinEnterFragment>().tap(R.id.btnBackFinger)
            AuthSteps.fingerFits(bio, before)
            AuthSteps.await("finger login") { bio.isFinishing.takeIf { it } }
            assertEquals(2, shadowOf(bio).resultIntent.getIntExtra("navigationId", 0))
            assertTrue(TokenManager.getToken().isNotEmpty())

            // Logout from the PIN screen (back, then "exit"): the login page, with no PIN, finger or token left.
            val third = AuthSteps.launch(fresh = false).get()
            third.awaitFragment<ShortPinEnterFragment>()
            // Back on the PIN screen asks to leave; the next step confirms the dialog's positive
            // button, which logs out.
            third.onBackPressed()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            third.awaitFragment<SignInFragment>()
            // Each of the three checks covers one kind of stored credential: the PIN, the token
            // and the biometric flag.
            assertFalse(KeystoreManagerAuthorise.existPin())
            assertTrue(TokenManager.getToken().isEmpty())
            assertFalse(KodeinDI.appDi.direct.instance<Prefs>().shouldUseBioMetric)
        } finally {
            server.stop()
        }
    }
}
