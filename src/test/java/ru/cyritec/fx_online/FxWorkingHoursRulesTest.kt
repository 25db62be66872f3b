/*
 * Checks TimeUtils.isWorkingHours for the FX service against a shadowed wall clock, first at fixed
 * times and in another zone. It then checks the FX screen after hours, where the hours message
 * shows and the accept button is hidden.
 */
package ru.cyritec.fx_online

import android.view.View
import android.widget.TextView
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.cyritec.base.util.TimeUtils
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxSteps
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.ShadowWallClock

/** The FX working hours (10:00 to 17:00 Moscow time) that the agreement and the deals rest on. */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowWallClock::class])
class FxWorkingHoursRulesTest {
    @Test
    fun windowIncludesItsStartAndExcludesItsEnd() {
        // Sets the clock and reads the rule once per time, in list order; the map below shows
        // 10:00 counted open and 17:00 closed.
        val open = listOf("09:59", "10:00", "12:30", "16:59", "17:00", "23:10").associateWith {
            ShadowWallClock.setNow(ZonedDateTime.parse("2026-12-16T$it:00+03:00"))
            TimeUtils.isWorkingHours(TimeUtils.TimeRule.FX_SERVICE)
        }
        assertEquals(mapOf("09:59" to false, "10:00" to true, "12:30" to true, "16:59" to true, "17:00" to false, "23:10" to false), open)
        // Moscow time whatever the device's zone: 07:30 UTC is 10:30 in Moscow.
        ShadowWallClock.setNow(ZonedDateTime.parse("2026-12-16T07:30:00Z"))
        assertEquals(true, TimeUtils.isWorkingHours(TimeUtils.TimeRule.FX_SERVICE))
    }

    @Test
    fun afterHoursTheAgreementIsNotOffered() {
        val bank = BankStand.start()
        try {
            FxSteps.signedIn()
            // 17:05 Moscow time, five minutes past the window's end.
            ShadowWallClock.setNow(ZonedDateTime.parse("2026-12-16T17:05:00+03:00"))
            val activity = FxSteps.openFx()
            val message = activity.findViewById<TextView>(R.id.tvMessageText)
            val hours = activity.getString(R.string.exchange_rate_desc, "10:00", "17:00")
            waitUntil("the working hours shown") { message.isShown && message.text.toString() == hours }
            // INVISIBLE, not GONE: the button keeps its place in the layout but cannot be seen.
            assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.btnAccept).visibility)
        } finally {
            bank.stop()
        }
    }
}
