/*
 * Walks the password change from the profile against a bank server. A wrong current password goes
 * in first: its field must be marked, and no SMS code may be issued. The right one then leads to
 * the code screen. The code is read from the server's state for the user and typed into the PIN
 * indicator, after which the profile must show its success message. A fresh sign-in with the new
 * password closes the check.
 */
package ru.cyritec.main_page

import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.main_page.presentation.fragments.other.fragment.ChangePswFragment
import ru.cyritec.main_page.presentation.fragments.other.fragment.OtherInfoFragment
import ru.cyritec.main_page.presentation.fragments.other.fragment.ProfileSettingFragment
import ru.cyritec.main_page.presentation.fragments.other.fragment.RestorePswFragment
import ru.cyritec.mobile.kit.ui.indicator.PinIndicator
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment
import ru.cyritec.testing.SignIn

/** M8: profile -> change password: old and new password (a wrong old one is refused), the SMS code; the bank then takes the new password. */
@RunWith(AppTestRunner::class)
class M8ChangePasswordTest {
    @Test
    fun changedPasswordSignsIn() {
        val server = BankStand.start()
        try {
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            val shown = { tree(page.window.decorView) }
            click(page.findViewById(R.id.other))
            ShellSteps.settle("the Other tab", shown) { page.shownFragment(OtherInfoFragment::class.java) != null }
            click(page.shownFragment(OtherInfoFragment::class.java)!!.requireView().findViewById(R.id.cvSettings))
            ShellSteps.settle("the profile", shown) { page.shownFragment(ProfileSettingFragment::class.java) != null }
            click(page.shownFragment(ProfileSettingFragment::class.java)!!.requireView().findViewById(R.id.txtChangePsw))
            ShellSteps.settle("the password form", shown) { page.shownFragment(ChangePswFragment::class.java) != null }

            // The same form view is reused after the first refusal, since the refused submit keeps
            // the form on screen.
            val form = page.shownFragment(ChangePswFragment::class.java)!!.requireView()
            // A wrong current password: the bank sends no code and the form marks that field.
            form.findViewById<EditText>(R.id.edtOldPassword).setText("Wrong-Pass1")
            form.findViewById<EditText>(R.id.edtPassword).setText("Fresh-Pass9")
            form.findViewById<EditText>(R.id.edtPasswordRepeat).setText("Fresh-Pass9")
            click(form.findViewById(R.id.btnApply))
            val oldField = form.findViewById<TextInputLayout>(R.id.tilOldPassword)
            // The error is compared as exact text, so any change to the message wording fails this
            // wait.
            ShellSteps.settle("the wrong password marked", shown) { oldField.error?.toString() == "Неверный текущий пароль" }
            // No code was recorded for the user, so the refusal came before the SMS step.
            assertNull(server.state().lastSmsCode("user"))
            // Only the current password is corrected; the new and repeated fields keep their
            // values.
            form.findViewById<EditText>(R.id.edtOldPassword).setText("Passw0rd!")
            click(form.findViewById(R.id.btnApply))
            ShellSteps.settle("the SMS code screen", shown) { page.shownFragment(RestorePswFragment::class.java) != null }
            // The code exists only after the correct submit; !! fails the test at this point if
            // none was sent.
            val sms = server.state().lastSmsCode("user")!!
            page.shownFragment(RestorePswFragment::class.java)!!.requireView().findViewById<PinIndicator>(R.id.pinIndicator).editText!!.setText(sms)

            // Back on the profile with the success message.
            val done = page.getString(R.string.change_psw_done)
            ShellSteps.settle("the password changed message", shown) {
                page.shownFragment(ProfileSettingFragment::class.java)?.view?.let { done in texts(it) } == true
            }
            // Signing in with the new password is the check that the bank stored it.
            SignIn.signIn("user", "Fresh-Pass9")
        } finally {
            server.stop()
        }
    }
}
