package ru.cyritec.authority

import android.widget.EditText
import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.cyritec.authority.presentation.fragment.auth.SignInFragment
import ru.cyritec.authority.presentation.fragment.auth.two_step.block.AccessBlockedFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand

/** A4: after the bank locks the user for wrong passwords, the lockout screen counts the bank's time down, then returns to the login. */
@RunWith(AppTestRunner::class)
class A4LockoutCountdownTest {
    @Test
    fun thirdWrongPasswordOpensTheCountdown() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            // The first two refusals each show the wrong-password dialog; the third locks the user.
            for (n in 1..2) {
                activity.logIn("user", "Wrong-pass1")
                AuthSteps.await("refusal $n") { ShadowDialog.getShownDialogs().size.takeIf { it >= n } }
            }
            activity.logIn("user", "Wrong-pass1")
            val page = activity.awaitFragment<AccessBlockedFragment>()
            // The bank's 60 s lock, counted down on the screen.
            AuthSteps.await("countdown") { page.view<TextView>(R.id.txtSubTitle).text?.toString()?.takeIf { "01:00" in it || "00:59" in it } }
            // A minute on, the time is out: the login page is back with the login filled in.
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
            assertEquals("user", activity.awaitFragment<SignInFragment>().view<EditText>(R.id.edtLogin).text.toString())
        } finally {
            server.stop()
        }
    }
}
