package ru.cyritec.fx_online

import android.widget.Button
import android.widget.TextView
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import pcstub.PayControlServer
import ru.cyritec.base.data.storage.FxStorage
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxSteps
import ru.cyritec.testing.PayControlSteps
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.ShadowWallClock
import ru.cyritec.testing.tap

/**
 * F1: in working hours the signer accepts the FX online agreement: the app creates the notice at the
 * bank, signs it with the PayControl key, waits for the bank's sign status and opens the deal screen.
 * The agreement is not offered outside the working hours (the screen shows them instead), nor to a
 * user without the sign right, who goes on to the deals with nothing signed.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowWallClock::class])
class F1AgreementSigningTest {
    @Test
    fun noticeIsSignedWithTheKeyAndTheDealScreenOpens() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            FxSteps.signerWithKey(bank, pc)
            ShadowWallClock.setNow(ZonedDateTime.parse("2026-12-16T12:00:00+03:00"))
            val activity = FxSteps.openFx()
            val accept = activity.findViewById<Button>(R.id.btnAccept)
            waitUntil("the agreement offered") { accept.isShown && accept.text == activity.getString(R.string.agree) }

            accept.tap()
            waitUntil("the deal screen", 30) { activity.supportFragmentManager.findFragmentByTag("FX:ExchangeDeal")?.isVisible == true }
            val notice = checkNotNull(FxStorage.signDoc) { "no notice kept for the deals" }
            assertTrue(FxSteps.noticeSigned(bank, notice.id))
        } finally {
            pc.stop()
            bank.stop()
        }
    }

    @Test
    fun notOfferedWithoutTheSignRight() {
        val bank = BankStand.start()
        try {
            FxStorage.clear()
            SignIn.signIn("operator")
            PaymentSteps.enterCompany(1)
            PayControlSteps.appStart()
            ShadowWallClock.setNow(ZonedDateTime.parse("2026-12-16T12:00:00+03:00"))
            val other = FxSteps.openFx()
            val gotIt = other.findViewById<Button>(R.id.btnAccept)
            waitUntil("no rights") { gotIt.isShown && gotIt.text == other.getString(R.string.got_it) }
            assertEquals(other.getString(R.string.no_rights_message), other.findViewById<TextView>(R.id.tvMessageText).text.toString())
            gotIt.tap()
            waitUntil("the deal screen") { other.supportFragmentManager.findFragmentByTag("FX:ExchangeDeal")?.isVisible == true }
            assertTrue(FxStorage.signDoc == null)
        } finally {
            bank.stop()
        }
    }
}
