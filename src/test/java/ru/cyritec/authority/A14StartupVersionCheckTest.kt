package ru.cyritec.authority

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.authority.presentation.fragment.auth.MainSignFragment
import ru.cyritec.authority.presentation.fragment.update.CheckVersionFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.tap
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand

/**
 * A14: the start asks the bank (whose certificate the app has pinned) whether this version is current;
 * a newer one is offered with its notes, and "later" goes on to the login screen.
 */
@RunWith(AppTestRunner::class)
class A14StartupVersionCheckTest {
    @Test
    fun newerVersionIsOfferedAndCanBePutOff() {
        val server = BankStand.start()
        System.setProperty("bankstub.currentVersion", "3.56.0")
        try {
            val activity = AuthSteps.launch().get()
            val check = activity.awaitFragment<CheckVersionFragment>()
            AuthSteps.await("update offer") { check.view<TextView>(R.id.tvVersionTitle).text?.toString()?.takeIf { it == "3.56.0" } }
            assertEquals("Исправления и улучшения", check.view<TextView>(R.id.tvReleaseNotes).text.toString())
            // A recommended update (3.55.0 is above the minimum) may be put off.
            assertEquals(View.VISIBLE, check.view<View>(R.id.tvLate).visibility)
            check.tap(R.id.tvLate)
            activity.awaitFragment<MainSignFragment>()
        } finally {
            System.clearProperty("bankstub.currentVersion")
            server.stop()
        }
    }
}
