/*
 * Checks a deal card end to end against a bank stand. A USD/RUB deal made at noon Moscow time is
 * opened from the history tab. Its card must show the pair, the rate label and a status history
 * that can be hidden and shown again without duplicates. Its Document action then starts the print
 * form, whose file is read back as bytes. Each step waits with waitUntil, since loading and
 * dialogs finish asynchronously.
 */
package ru.cyritec.fx_online

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.ZonedDateTime
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cyritec.fx_online.presentation.fragment.history.detail.FxOperationBottomSheet
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.print_form.presentation.fragment.base.BasePrintFormFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxSteps
import ru.cyritec.testing.FxnSteps
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.ShadowWallClock
import ru.cyritec.testing.StatementsSteps
import ru.cyritec.testing.tap

/**
 * F4: a deal opened from the history shows its pair, rate and accounts, and its status history as
 * the bank keeps it; its Document action shows the bank's print form of the deal.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowWallClock::class])
class F4OperationDetailTest {
    @Test
    fun dealCardShowsRateAndBankHistory() {
        val bank = BankStand.start()
        try {
            FxSteps.agreementSigned(bank)
            // Fixed before the deal is made: 12:00+03:00 lies inside the 10:00 to 17:00 window
            // that FxWorkingHoursRulesTest checks.
            ShadowWallClock.setNow(ZonedDateTime.parse("2026-12-16T12:00:00+03:00"))
            FxSteps.deal(bank, "USD/RUB", "40702810100000000001", "40702840200000000002", "100")
            StatementsSteps.prepareStorage()
            val activity = FxSteps.openFx()
            FxSteps.awaitDealScreen(activity)
            FxnSteps.tap(activity.getString(R.string.nav_history))
            // A null view counts as not yet there, so the wait keeps polling until the history row
            // exists and is shown.
            waitUntil("the deal in the history") { activity.findViewById<View>(R.id.clFxContent)?.isShown == true }
            activity.findViewById<View>(R.id.clFxContent).tap()

            var sheet: FxOperationBottomSheet? = null
            waitUntil("the deal's card with its bank history") {
                // Assigned inside the lambda so that the sheet found on the successful poll is the
                // one used below.
                sheet = activity.supportFragmentManager.findFragmentByTag("FX:OperationBottomSheet") as? FxOperationBottomSheet
                // The rate label shows that the card's content is filled in, not just that the
                // dialog is open.
                sheet?.dialog?.isShowing == true && FxnSteps.texts(sheet!!.dialog!!.window!!.decorView).contains(activity.getString(R.string.deal_rate))
            }
            val card = sheet!!.dialog!!.window!!.decorView
            val status = card.findViewById<TextView>(R.id.txtStatus)
            status.tap()
            waitUntil("the status history") { FxnSteps.texts(card).any { it.startsWith("Сделка заключена по курсу") } }
            // Hidden and shown again, the history lists each status once.
            status.tap()
            waitUntil("the status history hidden") { FxnSteps.texts(card).none { it.startsWith("Сделка заключена по курсу") } }
            status.tap()
            waitUntil("the status history again") { FxnSteps.texts(card).any { it.startsWith("Сделка заключена по курсу") } }
            val texts = FxnSteps.texts(card)
            assertTrue(texts.toString(), texts.contains(activity.getString(R.string.placeholder_deal_pair, "USD/RUB")))
            assertTrue(texts.toString(), texts.contains("Сделка исполнена"))
            // Exactly one: after the hide and show above, a repeated status would count 2.
            assertEquals(texts.toString(), 1, texts.count { it == "Сделка исполнена" })

            FxnSteps.tap(card, activity.getString(R.string.operation_menu_document))
            // peekNextStartedActivity leaves the intent queued; nextStartedActivity on the next
            // line takes it.
            waitUntil("the print form started") { shadowOf(activity).peekNextStartedActivity()?.component?.className == PrintFormActivity::class.java.name }
            // Robolectric records the start without launching it, so the print activity is built
            // and set up by hand from a copy of the recorded intent.
            val print = Robolectric.buildActivity(PrintFormActivity::class.java, Intent(shadowOf(activity).nextStartedActivity)).setup().get() as FragmentActivity
            fun form() = print.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<BasePrintFormFragment<*>>().firstOrNull()
            waitUntil("the shown print form") { form()?.getFileBody() != null }
            // ISO_8859_1 maps every byte to one character, so the Latin phrase is found whatever
            // other bytes the file holds.
            assertTrue(String(StatementsSteps.bytes(form()!!.getFileBody()), Charsets.ISO_8859_1).contains("Pokupka USD po kursu"))
        } finally {
            bank.stop()
        }
    }
}
