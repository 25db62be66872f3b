package ru.cyritec.authority

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.cyritec.authority.presentation.fragment.auth.ShortPinConfirmFragment
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.AuthSteps.setPin
import ru.cyritec.testing.AuthSteps.tapPin
import ru.cyritec.testing.BankStand

/** A6: after the password login the user sets a PIN (entered twice); it is stored and the main page is asked for. */
@RunWith(AppTestRunner::class)
class A6PinSetupTest {
    @Test
    fun pinEnteredTwiceIsStoredAndMainPageOpens() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            activity.logIn("user", "Passw0rd!")
            activity.setPin("1397")
            AuthSteps.await({ "finish; shown: " + AuthSteps.shown(activity.supportFragmentManager.fragments) }) { activity.isFinishing.takeIf { it } }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("navigationId", 0))
            assertTrue(KeystoreManagerAuthorise.existPin())
            // The stored token opens with that PIN only.
            assertTrue(!KeystoreManagerAuthorise.checkPin("2468"))
            assertTrue(KeystoreManagerAuthorise.checkPin("1397"))
        } finally {
            server.stop()
        }
    }
}
