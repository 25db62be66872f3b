package ru.cyritec.authority

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SignIn

/** A1: login and password on AuthActivity's login page get a token and the userinfo, then the PIN setup opens. */
@RunWith(AppTestRunner::class)
class A1PasswordLoginTest {
    @Test
    fun passwordLoginStoresTokenAndUserInfoAndOpensPinSetup() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            activity.logIn("user", "Passw0rd!")
            activity.awaitFragment<ShortPinEnterFragment>()
            assertTrue(TokenManager.getToken().isNotEmpty())
            // userinfo answers only to the Bearer token: its name and companies are stored.
            val prefs = KodeinDI.appDi.direct.instance<Prefs>()
            assertEquals("Иванов Иван Иванович", prefs.getUserName())
            assertEquals("user", prefs.getUserLogin())
            assertTrue(prefs.isExistUserId())

            // The shared sign-in step takes the same way to a fresh token.
            KeystoreManagerAuthorise.clearAuthState()
            prefs.clearUserData()
            SignIn.signIn()
            assertEquals("Иванов Иван Иванович", prefs.getUserName())
        } finally {
            server.stop()
        }
    }
}
