/*
 * Starts the login screen with an empty prefilled login, taps its debug button and checks that the
 * started intent targets the debug activity. That intent is then started through DebugSteps, and
 * the menu fragment is waited for. btnLogs is then expected to open DebugLogsFragment. The bank
 * stand is stopped in finally.
 */
package ru.cyritec.debug

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.DebugSteps

/**
 * D1: the debug button that the login screen adds (preprod flavour) opens the debug menu, and the
 * menu's buttons route to their screens.
 */
@RunWith(AppTestRunner::class)
class D1DebugMenuTest {
    @Test
    fun debugButtonOpensTheMenuAndTheMenuRoutes() {
        val server = BankStand.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val login = Robolectric.buildActivity(AuthActivity::class.java,
                Intent(app, AuthActivity::class.java).putExtra(AuthActivity.PREFILL_LOGIN_ARG, "")).setup().get()
            // The button is looked up by name through DebugSteps.id.
            DebugSteps.click(login.findViewById(DebugSteps.id("btnDebug")))
            // The next started intent must be the debug button's; only its component class name is
            // compared with DebugSteps.DEBUG_ACTIVITY.
            val next = shadowOf(login).nextStartedActivity
            assertEquals(DebugSteps.DEBUG_ACTIVITY, next.component?.className)

            val debug = DebugSteps.start(next).get() as androidx.fragment.app.FragmentActivity
            DebugSteps.waitUntil("menu") { DebugSteps.top(debug)?.javaClass?.simpleName == "DebugMenuFragment" }
            DebugSteps.openFromMenu(debug, "btnLogs", "DebugLogsFragment")
        } finally {
            server.stop()
        }
    }
}
