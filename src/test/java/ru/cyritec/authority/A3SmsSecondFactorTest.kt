package ru.cyritec.authority

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import ru.cyritec.authority.presentation.fragment.auth.two_step.TwoStepAuthFragment
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.mobile.kit.ui.indicator.PinIndicator
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand

/** A3: a user with an SMS second factor gets the code screen; the code the bank sent gives the token. */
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
            val code = server.state().lastSmsCode("sms")
            page.view<PinIndicator>(R.id.pinIndicator).editText!!.setText(code)
            activity.awaitFragment<ShortPinEnterFragment>()
            assertTrue(TokenManager.getToken().isNotEmpty())
        } finally {
            server.stop()
        }
    }
}
