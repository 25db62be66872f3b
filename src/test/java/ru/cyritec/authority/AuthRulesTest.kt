/*
 * Checks the rules the sign-in screens enforce, each test against its own stand. The login button
 * needs both a login and a password of at least eight characters. Repeated or running PIN digits
 * keep the user on the PIN entry screen. A wrong SMS code shows a refusal dialog, leaves the token
 * empty and stays on the code screen. A certificate pin that does not match keeps the start-up
 * update offer from being stored.
 */
package ru.cyritec.authority

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import ru.cyritec.authority.presentation.fragment.auth.ShortPinConfirmFragment
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import ru.cyritec.authority.presentation.fragment.auth.SignInFragment
import ru.cyritec.authority.presentation.fragment.auth.two_step.TwoStepAuthFragment
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.AuthSteps.tapPin
import ru.cyritec.testing.AuthSteps.typeCode
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand

/** The rules the sign-in jobs rest on: the login form's check, the PIN's strength rule, a wrong SMS code, the start-up check's pinned certificate. */
@RunWith(AppTestRunner::class)
class AuthRulesTest {
    @Test
    fun loginNeedsALoginAndAtLeastEightPasswordCharacters() {
        val server = BankStand.start()
        try {
            val page = AuthSteps.launch().get().awaitFragment<SignInFragment>()
            val button = page.view<View>(R.id.btnLogin)
            // Eight characters but no login yet, so the button must stay off.
            page.view<EditText>(R.id.edtPassword).setText("Passw0rd")
            assertFalse(button.isEnabled)
            page.view<EditText>(R.id.edtLogin).setText("user")
            // "Passw0r" has seven characters, one short of the minimum.
            page.view<EditText>(R.id.edtPassword).setText("Passw0r")
            assertFalse(button.isEnabled)
            // "Passw0rd" reaches eight, and with a login present the button turns on.
            page.view<EditText>(R.id.edtPassword).setText("Passw0rd")
            assertTrue(button.isEnabled)
        } finally {
            server.stop()
        }
    }

    @Test
    fun repeatedOrRunningPinDigitsAreRefused() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            activity.logIn("user", "Passw0rd!")
            // One case each: all digits repeated, digits running up, digits running down.
            for (weak in listOf("1111", "1234", "9876")) {
                activity.tapPin<ShortPinEnterFragment>(weak)
                // Runs pending main-thread work so any move to the confirm screen would already
                // have happened before the check.
                ShadowLooper.idleMainLooper()
                // Searches each top-level fragment's children for a confirm screen; the weak PIN
                // is the message, so a failure names it.
                assertTrue(weak, activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                    .none { it is ShortPinConfirmFragment })
            }
            // "1397" neither repeats a digit nor runs in order, so this one must reach the confirm
            // screen.
            activity.tapPin<ShortPinEnterFragment>("1397")
            activity.awaitFragment<ShortPinConfirmFragment>()
        } finally {
            server.stop()
        }
    }

    @Test
    fun wrongSmsCodeGivesNoToken() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            activity.logIn("sms", "Passw0rd!")
            val page = activity.awaitFragment<TwoStepAuthFragment>()
            val right = server.state().lastSmsCode("sms")
            // Picks a code sure to differ from the right one: "111111" if the right code is
            // "000000", otherwise "000000".
            page.typeCode(if (right == "000000") "111111" else "000000")
            // The bank's refusal shows the wrong-code dialog.
            val dialog = AuthSteps.await("refusal") { org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog }
            assertTrue(dialog.isShowing)
            // An empty string, not just a missing token, is what the check expects.
            assertEquals("", TokenManager.getToken())
            // The user stays on the code screen to try again.
            assertTrue(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is TwoStepAuthFragment })
        } finally {
            server.stop()
        }
    }

    /** The start-up update offer comes only from a server whose certificate is pinned: another one (without the bank's signature) is not stored, and sign-in goes on. */
    @Test
    fun updateOfferNeedsAPinnedCertificate() {
        val server = BankStand.start()
        // Both properties are set after the stand starts and before the app launches, and are
        // cleared in finally so later tests in the same JVM do not inherit them.
        System.setProperty("bankstub.currentVersion", "3.56.0")
        System.setProperty("bankstub.sslPin", "sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=")
        try {
            AuthSteps.launch().get().awaitFragment<SignInFragment>()
            // No pins stored means the offer from that server was dropped, while the login page
            // still opened.
            assertEquals(0, ru.cyritec.base.data.network.ssl.CertStorage.getPins().size)
        } finally {
            System.clearProperty("bankstub.sslPin")
            System.clearProperty("bankstub.currentVersion")
            server.stop()
        }
    }
}
