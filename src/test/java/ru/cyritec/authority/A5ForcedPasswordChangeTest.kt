/*
 * Drives a forced password change through the screens against the stand server. A login with the
 * temporary password lands on ChangePasswordFragment. There a Cyrillic entry must raise the dark
 * tooltip, and a matching Latin pair is then submitted. The SMS code the stand recorded for this
 * login is typed into the code screen, which must lead to the PIN screen. A fresh sign-in with the
 * new password closes the check. The stand is started before anything else and stopped in the
 * finally block whatever the outcome.
 */
package ru.cyritec.authority

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.authority.presentation.fragment.auth.ChangePasswordFragment
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import ru.cyritec.authority.presentation.fragment.psw.RestoreCodeFragment
import ru.cyritec.mobile.kit.ui.indicator.PinIndicator
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps
import ru.cyritec.testing.SignIn

/** A5: a user whose password must change sets a new one, confirmed by SMS; the bank then takes the new password. */
@RunWith(AppTestRunner::class)
class A5ForcedPasswordChangeTest {
    @Test
    fun forcedChangeSetsTheNewPassword() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            activity.logIn("newuser", "Temp1234!")
            val change = activity.awaitFragment<ChangePasswordFragment>()
            // A Cyrillic letter in the new password: the tooltip warns of it, in its dark bubble.
            change.view<EditText>(R.id.etPasswordNew).setText("Пароль-123")
            // The warning is searched for by its text under the activity's content root; the
            // result is nullable, hence the non-null assertion on the next line.
            val warning = MainPageSteps.viewWithText(activity.findViewById(android.R.id.content), activity.getString(R.string.change_psw_ru_symbols_error))
            // The bubble is the warning's parent view; its GradientDrawable's default colour must
            // equal opaque 0xFF333333, which is what parseColor gives for "#333333".
            assertEquals(Color.parseColor("#333333"), ((warning!!.parent as View).background as GradientDrawable).color?.defaultColor)
            // Overwriting the field replaces the Cyrillic entry, so the tooltip's condition no
            // longer holds.
            change.view<EditText>(R.id.etPasswordNew).setText("Fresh-Pass9")
            change.view<EditText>(R.id.etPasswordNewAgain).setText("Fresh-Pass9")
            change.view<View>(R.id.btnNext).performClick()
            val code = activity.awaitFragment<RestoreCodeFragment>()
            // Waits until the stand has an SMS code stored for "newuser", which the submit above
            // makes it send.
            val sms = AuthSteps.await("SMS code") { server.state().lastSmsCode("newuser") }
            code.view<PinIndicator>(R.id.pinIndicator).editText!!.setText(sms)
            activity.awaitFragment<ShortPinEnterFragment>()
            // A separate sign-in with the new password shows that the bank's side now holds it,
            // not only the app's screens.
            SignIn.signIn("newuser", "Fresh-Pass9")
        } finally {
            server.stop()
        }
    }
}
