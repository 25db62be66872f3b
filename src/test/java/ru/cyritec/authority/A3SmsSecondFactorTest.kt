package ru.cyritec.authority

import android.widget.Button
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import ru.cyritec.authority.presentation.fragment.auth.two_step.TwoStepAuthFragment
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.mobile.kit.ui.indicator.PinIndicator
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.AuthSteps.tap
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand

/** A3: a user with an SMS second factor gets the code screen; a resent code from the bank gives the token. */
@RunWith(AppTestRunner::class)
class A3SmsSecondFactorTest {
    @Test
    fun smsCodeCompletesTheLogin() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            activity.logIn("sms", "Passw0rd!")
            val page = activity.awaitFragment<TwoStepAuthFragment>()
            assertTrue(TokenManager.getToken().isEmpty())
            val first = server.state().lastSmsCode("sms")
            // Once the resend countdown is out, "resend" asks the bank for a new code, and that one signs in.
            ShadowLooper.idleMainLooper(92, TimeUnit.SECONDS)
            val resend = page.view<Button>(R.id.btnApply)
            assertEquals(activity.getString(R.string.resend_code), resend.text.toString())
            page.tap(R.id.btnApply)
            val code = AuthSteps.await("a new SMS code") { server.state().lastSmsCode("sms").takeIf { it != first } }
            page.view<PinIndicator>(R.id.pinIndicator).editText!!.setText(code)
            activity.awaitFragment<ShortPinEnterFragment>()
            assertTrue(TokenManager.getToken().isNotEmpty())
        } finally {
            server.stop()
        }
    }
}
