/*
 * Checks the first hop of navigation from a cleared auth state. MainActivity starts AuthActivity
 * for a result, and the test builds that activity, logs in and sets a PIN. It waits for the login
 * to finish and passes its result code and intent back to MainActivity, which must then start
 * MainPageActivity.
 */
package ru.cyritec.mobile

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.mobile.ui.main.MainActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.AuthSteps.setPin
import ru.cyritec.testing.BankStand

/** C2 (first half): MainActivity opens login; a finished login (PIN set) opens the main page. */
@RunWith(AppTestRunner::class)
class C2RootNavigationTest {
    @Test
    fun finishedLoginOpensTheMainPage() {
        val server = BankStand.start()
        try {
            AuthSteps.deviceId()
            ru.cyritec.base.data.storage.KeystoreManagerAuthorise.clearAllAuthorise()
            // The app's start, as AuthSteps.appStart takes it, with the login's result delivered back to it.
            val main = Robolectric.buildActivity(MainActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
            fun next(cls: Class<*>) = AuthSteps.await("start of ${cls.simpleName}") {
                // Pops started intents until one targets the wanted class; the others are
                // discarded.
                generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == cls.name }
            }
            val authStart = next(AuthActivity::class.java)
            val auth = Robolectric.buildActivity(AuthActivity::class.java, authStart.intent).setup().get()
            auth.logIn("user", "Passw0rd!")
            auth.setPin("1397")
            // takeIf yields null until the activity finishes, so await keeps polling.
            AuthSteps.await("login done") { auth.isFinishing.takeIf { it } }
            // Without this hand-back, MainActivity never sees the login's navigationId and starts
            // nothing.
            shadowOf(main).receiveResult(authStart.intent, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)

            // navigationId 2 from the login opens the main page.
            next(MainPageActivity::class.java)
        } finally {
            server.stop()
        }
    }
}
