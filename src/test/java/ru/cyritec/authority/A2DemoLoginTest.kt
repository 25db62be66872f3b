package ru.cyritec.authority

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import ru.cyritec.authority.presentation.fragment.auth.SignInFragment
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.tap
import ru.cyritec.testing.BankStand

/** A2: "Demo" on the login page signs in as the demo user (the demo host, reached through the stand setting) and opens the main page. */
@RunWith(AppTestRunner::class)
class A2DemoLoginTest {
    @Test
    fun demoSignsInAsTheDemoUser() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            activity.awaitFragment<SignInFragment>().tap(R.id.txtDemo)
            AuthSteps.await("demo login done") { activity.isFinishing.takeIf { it } }
            assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("navigationId", 0))
            val prefs = KodeinDI.appDi.direct.instance<Prefs>()
            assertTrue(prefs.isDemo)
            assertTrue(TokenManager.getToken().isNotEmpty())
            // userinfo answered the demo token: the demo user's name is stored.
            assertEquals("Демо Пользователь", prefs.getUserName())
            assertEquals("demo", prefs.getUserLogin())
        } finally {
            server.stop()
        }
    }
}
