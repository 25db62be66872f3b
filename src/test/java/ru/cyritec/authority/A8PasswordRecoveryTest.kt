/*
 * Walks the password recovery flow from the login page against the stand. It goes from the login
 * entry through the new password, with a Cyrillic entry first refused, to the SMS code. The code
 * is read from the stand's state and typed on the code screen. After "done" the test logs in with
 * the new password and expects the PIN screen, the step that follows a password login in the other
 * tests.
 */
package ru.cyritec.authority

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import ru.cyritec.authority.presentation.fragment.auth.SignInFragment
import ru.cyritec.authority.presentation.fragment.psw.AccessCompleteFragment
import ru.cyritec.authority.presentation.fragment.psw.RestoreCodeFragment
import ru.cyritec.authority.presentation.fragment.psw.RestoreLoginFragment
import ru.cyritec.authority.presentation.fragment.psw.RestoreSetPswFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.AuthSteps.tap
import ru.cyritec.testing.AuthSteps.typeCode
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand

/** A8: "forgot password" from the login page: login, new password, SMS code; "done" leads back to the login page, where the new password signs in. */
@RunWith(AppTestRunner::class)
class A8PasswordRecoveryTest {
    @Test
    fun recoveredPasswordSignsIn() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            // The restore link on the login page opens the recovery flow at its login entry.
            activity.awaitFragment<SignInFragment>().tap(R.id.txtRestore)
            val login = activity.awaitFragment<RestoreLoginFragment>()
            // The login being recovered; the stand keys the SMS code below by this same login.
            login.view<EditText>(R.id.edtLogin).setText("user")
            login.tap(R.id.btnApply)
            val set = activity.awaitFragment<RestoreSetPswFragment>()
            // A Cyrillic letter is refused: the button stays off.
            set.view<EditText>(R.id.edtPassword).setText("Recover-9xЖ")
            set.view<EditText>(R.id.edtPasswordRepeat).setText("Recover-9xЖ")
            // The same Cyrillic value went into both fields, so a mismatch between them is not
            // what keeps the button off.
            assertFalse(set.view<View>(R.id.btnApply).isEnabled)
            // Both fields are overwritten with a Latin-only value, which must switch the button on
            // for the tap that follows.
            set.view<EditText>(R.id.edtPassword).setText("Recover-9x")
            set.view<EditText>(R.id.edtPasswordRepeat).setText("Recover-9x")
            set.tap(R.id.btnApply)
            val code = activity.awaitFragment<RestoreCodeFragment>()
            // Waits for the code the stand sent for "user" and types it on the code screen.
            code.typeCode(AuthSteps.await("SMS code") { server.state().lastSmsCode("user") })
            // "Done" returns to the login page, where the new password signs in.
            activity.awaitFragment<AccessCompleteFragment>().tap(R.id.btnApply)
            // The old password is no longer used; the new one must reach the PIN screen.
            activity.logIn("user", "Recover-9x")
            activity.awaitFragment<ShortPinEnterFragment>()
        } finally {
            server.stop()
        }
    }
}
