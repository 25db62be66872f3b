/*
 * Walks the forgotten-login branch of recovery. From the login entry's "don't remember" link it
 * fills in an e-mail and phone, and submits them. It then types the code the stand recorded for
 * "user". That checks the stand matched the contacts to that user. The completion screen must
 * carry the login-recovery title, and its button must lead back to the login page.
 */
package ru.cyritec.authority

import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.authority.presentation.fragment.auth.SignInFragment
import ru.cyritec.authority.presentation.fragment.psw.AccessCompleteFragment
import ru.cyritec.authority.presentation.fragment.psw.RestoreCodeFragment
import ru.cyritec.authority.presentation.fragment.psw.RestoreEmailPhoneFragment
import ru.cyritec.authority.presentation.fragment.psw.RestoreLoginFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.tap
import ru.cyritec.testing.AuthSteps.typeCode
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand

/** A9: "forgot login": phone and e-mail of the user get an SMS code; the right code completes the recovery and leads back to the login. */
@RunWith(AppTestRunner::class)
class A9LoginRecoveryTest {
    @Test
    fun phoneAndEmailRecoverTheLogin() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            activity.awaitFragment<SignInFragment>().tap(R.id.txtRestore)
            // This link branches off the password recovery flow into the e-mail and phone form.
            activity.awaitFragment<RestoreLoginFragment>().tap(R.id.tvNotRememberLogin)
            val form = activity.awaitFragment<RestoreEmailPhoneFragment>()
            form.view<EditText>(R.id.edtEmail).setText("user@example.org")
            // Ten digits with no country code, as the form takes them.
            form.view<EditText>(R.id.edtPhone).setText("9990000101")
            form.tap(R.id.btnApply)
            val code = activity.awaitFragment<RestoreCodeFragment>()
            // The code is looked up under "user", though the form never names a login; finding one
            // there shows the stand linked the contacts to that user.
            code.typeCode(AuthSteps.await("SMS code") { server.state().lastSmsCode("user") })
            val done = activity.awaitFragment<AccessCompleteFragment>()
            // The login-complete title tells this screen apart from the one password recovery ends
            // on.
            assertEquals(activity.getString(R.string.restore_access_login_complete_title), done.view<TextView>(R.id.txtTitle).text.toString())
            done.tap(R.id.btnApply)
            // The button leads back to the login page, not onward to a PIN screen.
            activity.awaitFragment<SignInFragment>()
        } finally {
            server.stop()
        }
    }
}
