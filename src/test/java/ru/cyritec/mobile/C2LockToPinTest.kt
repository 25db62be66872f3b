/*
 * Signs in through the real start path, then sends the lock broadcast and checks that the session
 * is dropped and the PIN screen returns. MainActivity is built by Robolectric. Each activity it
 * starts is pulled from its shadow and built by hand, and the login's result is delivered back
 * through receiveResult. After the broadcast, the relaunch intent goes to the same controller as a
 * new intent, which leads to a fresh auth start whose PIN fragment the test waits for.
 */
package ru.cyritec.mobile

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.util.BroadcastActions
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.mobile.ui.main.MainActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.AuthSteps.setPin
import ru.cyritec.testing.BankStand

/** C2 (lock): on the main page, the lock broadcast (sent by the idle timer after 300 s) drops the session and opens the PIN screen. */
@RunWith(AppTestRunner::class)
class C2LockToPinTest {
    @Test
    fun lockOpensThePinScreen() {
        val server = BankStand.start()
        try {
            AuthSteps.deviceId()
            // Starts from no stored authorization, so MainActivity opens the login.
            KeystoreManagerAuthorise.clearAllAuthorise()
            val app = RuntimeEnvironment.getApplication()
            val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
            val main = controller.get()
            fun next(cls: Class<*>) = AuthSteps.await("start of ${cls.simpleName}") {
                // Each read pops an intent from the shadow's queue until it is empty; intents for
                // other classes are dropped, not kept for later calls.
                generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == cls.name }
            }
            val login = next(AuthActivity::class.java)
            val auth = Robolectric.buildActivity(AuthActivity::class.java, login.intent).setup().get()
            auth.logIn("user", "Passw0rd!")
            auth.setPin("1397")
            AuthSteps.await("login done") { auth.isFinishing.takeIf { it } }
            // Hands the login's result back to MainActivity, as the framework would on return;
            // without it the main page is never started.
            shadowOf(main).receiveResult(login.intent, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
            next(MainPageActivity::class.java)
            assertTrue(KeystoreManagerAuthorise.isAuthorized())

            LocalBroadcastManager.getInstance(app).sendBroadcast(BroadcastActions.navToPinActionIntent)
            // MainActivity restarts itself on top (CLEAR_TOP) with the PIN flag; it arrives as a new intent.
            val relaunch = AuthSteps.await("restart to the PIN") {
                generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
            }
            // The lock leaves the stored auth state empty.
            assertEquals("", KeystoreManagerAuthorise.getAuthState())
            // Delivers the relaunch to the existing MainActivity, which then starts auth again.
            controller.newIntent(relaunch)
            val pin = Robolectric.buildActivity(AuthActivity::class.java, next(AuthActivity::class.java).intent).setup().get()
            pin.awaitFragment<ShortPinEnterFragment>()
        } finally {
            server.stop()
        }
    }
}
