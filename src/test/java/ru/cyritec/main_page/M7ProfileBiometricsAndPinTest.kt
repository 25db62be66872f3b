/*
 * Drives the profile's biometric switch and PIN change on the company page against a bank server
 * that each test starts and stops in finally. Each step taps a view and then waits with
 * ShellSteps.settle for the next fragment, because the screens move on asynchronously. The first
 * test seeds a saved PIN, the biometric preference and a fingerprint-ready device. It then
 * unchecks the switch, confirms the dialog, types a new PIN twice through tapPin plus the account
 * password, and checks the keystore. The second test checks the switch on, answers the prompt,
 * clears the auth state and signs in again from the PIN screen's fingerprint key.
 */
package ru.cyritec.main_page

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.fragment.app.Fragment
import org.kodein.di.instance
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.main_page.presentation.fragments.other.fragment.ChangePinPswFragment
import ru.cyritec.main_page.presentation.fragments.other.fragment.OtherInfoFragment
import ru.cyritec.main_page.presentation.fragments.other.fragment.PinConfirmFragment
import ru.cyritec.main_page.presentation.fragments.other.fragment.PinEnterFragment
import ru.cyritec.main_page.presentation.fragments.other.fragment.ProfileSettingFragment
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment
import android.app.Activity
import android.app.KeyguardManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.fingerFits

/**
 * M7: the profile turns biometric sign-in off (after its question), and changes the short PIN: new
 * PIN twice, the current password; the app then keeps the new PIN. Turning biometrics on runs the
 * prompt with the app's keystore cipher and stores the encrypted token, which the next PIN screen's
 * fingerprint key opens to sign in.
 */
@RunWith(AppTestRunner::class)
class M7ProfileBiometricsAndPinTest {
    @Test
    fun biometricsTurnOffAndTheNewPinIsKept() {
        // The finally block stops this server even when an assertion fails, so the next test can
        // start its own.
        val server = BankStand.start()
        try {
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            // The PIN and the biometric sign-in the login set up (A6 walks those screens), on a device with a fingerprint.
            KeystoreManagerAuthorise.savePin("1397")
            // A delegated Kodein property, resolved lazily from the app's graph on first use; the
            // later settle polls this object for the screen's change.
            val prefs by KodeinDI.appDi.instance<Prefs>()
            prefs.putShouldUseBiometric(true)
            // The Robolectric shadow of the platform BiometricManager; a strong authenticator and
            // canAuthenticate true make the app's availability check pass.
            Shadow.extract<ShadowBiometricManager>(page.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).apply {
                setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                setCanAuthenticate(true)
            }
            // A lambda, so the view tree is rebuilt each time settle asks for it rather than
            // captured once here.
            val shown = { tree(page.window.decorView) }
            click(page.findViewById(R.id.other))
            // The tab click only starts the navigation, so the fragment is looked up only after
            // settle sees it.
            ShellSteps.settle("the Other tab", shown) { page.shownFragment(OtherInfoFragment::class.java) != null }
            click(page.shownFragment(OtherInfoFragment::class.java)!!.requireView().findViewById(R.id.cvSettings))
            ShellSteps.settle("the profile", shown) { page.shownFragment(ProfileSettingFragment::class.java) != null }
            val touch = page.shownFragment(ProfileSettingFragment::class.java)!!.requireView().findViewById<CompoundButton>(R.id.chbTouch)
            // The switch must be visible and already checked, matching the preference seeded
            // above, before the test changes it.
            assertTrue(touch.isShown && touch.isChecked)
            // Setting isChecked from code fires the switch's change listener as a user toggle
            // would, which raises the question dialog read on the next line.
            touch.isChecked = false
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShellSteps.settle("biometric sign-in off", shown) { !prefs.shouldUseBioMetric }

            // The PIN change opens on the entry screen, which tapPin waits for itself.
            click(page.shownFragment(ProfileSettingFragment::class.java)!!.requireView().findViewById(R.id.txtChangeCode))

            // The same digits go to the entry and the confirmation screens.
            tapPin(page, PinEnterFragment::class.java, "2580")
            tapPin(page, PinConfirmFragment::class.java, "2580")
            ShellSteps.settle("the password check", shown) { page.shownFragment(ChangePinPswFragment::class.java) != null }
            val check = page.shownFragment(ChangePinPswFragment::class.java)!!.requireView()
            // The account password the bank expects for this user.
            check.findViewById<EditText>(R.id.edtPassword).setText("Passw0rd!")
            click(check.findViewById(R.id.btnApply))

            // The message is read from resources, so the check follows the app's current wording.
            val changed = page.getString(R.string.other_pin_changed)
            ShellSteps.settle("the PIN changed message", shown) {
                // The chain is null while the profile is not back or has no view; == true keeps
                // settle waiting in that case.
                page.shownFragment(ProfileSettingFragment::class.java)?.view?.let { changed in texts(it) } == true
            }
            // Both checks together show the new PIN replaced the old one: "2580" verifies and
            // "1397" no longer does.
            assertTrue(KeystoreManagerAuthorise.checkPin("2580"))
            assertFalse(KeystoreManagerAuthorise.checkPin("1397"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun biometricsTurnOnAndTheNextStartSignsInByFinger() {
        val server = BankStand.start()
        try {
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            KeystoreManagerAuthorise.savePin("1397")
            val prefs by KodeinDI.appDi.instance<Prefs>()
            // A device with a screen lock and an enrolled fingerprint.
            Shadow.extract<ShadowBiometricManager>(page.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).apply {
                setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                setCanAuthenticate(true)
            }
            // Marks the screen lock as set, alongside the enrolled fingerprint above.
            shadowOf(page.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
            val shown = { tree(page.window.decorView) }
            click(page.findViewById(R.id.other))
            ShellSteps.settle("the Other tab", shown) { page.shownFragment(OtherInfoFragment::class.java) != null }
            click(page.shownFragment(OtherInfoFragment::class.java)!!.requireView().findViewById(R.id.cvSettings))
            ShellSteps.settle("the profile", shown) { page.shownFragment(ProfileSettingFragment::class.java) != null }
            val touch = page.shownFragment(ProfileSettingFragment::class.java)!!.requireView().findViewById<CompoundButton>(R.id.chbTouch)
            // Neither the stored preference nor the switch may start on; otherwise turning
            // biometrics on would not be what the test observes.
            assertFalse(prefs.shouldUseBioMetric || touch.isChecked)
            // Checking the switch from code starts the biometric prompt, which fingerFits then
            // answers successfully.
            touch.isChecked = true
            fingerFits(page, null)
            // Waits for both effects: the preference written and the switch still checked after
            // the prompt.
            ShellSteps.settle("biometric sign-in on", shown) { prefs.shouldUseBioMetric && touch.isChecked }

            // The next start (a new process: no token in memory) offers the fingerprint on the PIN screen.
            val prompted = ShadowBiometricPrompt.getCurrentPrompt()
            // Drops the in-memory sign-in, so the token can only come back through the fingerprint
            // path.
            KeystoreManagerAuthorise.clearAuthState()
            val auth = AuthSteps.launch(fresh = false).get()
            val finger = auth.awaitFragment<ShortPinEnterFragment>().requireView().findViewById<View>(R.id.btnBackFinger)
            // The key's tag must be the Boolean true; an unset or false tag fails this equals.
            assertEquals(true, finger.tag)
            finger.performClick()
            // Passes the prompt captured before the auth state was cleared.
            fingerFits(auth, prompted)
            // takeIf turns false into null, the value AuthSteps.await keeps polling on, until the
            // activity finishes.
            AuthSteps.await("biometric login") { auth.isFinishing.takeIf { it } }
            assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
            // The token must be present again after the fingerprint login.
            assertTrue(TokenManager.getToken().isNotEmpty())
        } finally {
            server.stop()
        }
    }

    /**
     * Waits for the given PIN screen, then taps one key per digit. After each tap it waits until
     * the view model's model string is longer than the digits tapped so far, or the screen has
     * gone. For "2580", after the third tap (i = 2) it waits for a length of at least 3.
     */
    private fun tapPin(page: MainPageActivity, screen: Class<out Fragment>, pin: String) {
        // The array is indexed by digit value: keys[0] is button0 and keys[9] is button9.
        val keys = intArrayOf(R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9)
        ShellSteps.settle(screen.simpleName, { tree(page.window.decorView) }) { page.shownFragment(screen) != null }
        // A digit is added on an IO thread: the next key is tapped once the screen has taken the last one.
        fun typed() = ((page.shownFragment(screen) as? BaseVmFragment<*>)?.viewModel as? BaseViewModel<*>)?.getModel()?.toString()?.length
        pin.forEachIndexed { i, digit ->
            click(page.shownFragment(screen)!!.requireView().findViewById<View>(keys[digit - '0']))
            // A vanished screen also ends the wait, since after the last digit the fragment can
            // move on before its model is read; typed() null counts as 0.
            ShellSteps.settle("digit ${i + 1} on ${screen.simpleName}", { "typed ${typed()}" }) { page.shownFragment(screen) == null || (typed() ?: 0) > i }
        }
    }
}
