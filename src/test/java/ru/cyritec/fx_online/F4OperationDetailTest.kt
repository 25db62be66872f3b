package ru.cyritec.fx_online

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.fx_online.presentation.fragment.history.detail.FxOperationBottomSheet
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxSteps
import ru.cyritec.testing.FxnSteps
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.tap

/**
 * F4: a deal opened from the history shows its pair, rate and accounts, and its status history as
 * the bank keeps it.
 */
@RunWith(AppTestRunner::class)
class F4OperationDetailTest {
    @Test
    fun dealCardShowsRateAndBankHistory() {
        val bank = BankStand.start()
        try {
            FxSteps.agreementSigned(bank)
            FxSteps.deal(bank, "USD/RUB", "40702810100000000001", "40702840200000000002", "100")
            val activity = FxSteps.openFx()
            FxSteps.awaitDealScreen(activity)
            FxnSteps.tap(activity.getString(R.string.nav_history))
            waitUntil("the deal in the history") { activity.findViewById<View>(R.id.clFxContent)?.isShown == true }
            activity.findViewById<View>(R.id.clFxContent).tap()

            var sheet: FxOperationBottomSheet? = null
            waitUntil("the deal's card with its bank history") {
                sheet = activity.supportFragmentManager.findFragmentByTag("FX:OperationBottomSheet") as? FxOperationBottomSheet
                sheet?.dialog?.isShowing == true && FxnSteps.texts(sheet!!.dialog!!.window!!.decorView).contains(activity.getString(R.string.deal_rate))
            }
            val card = sheet!!.dialog!!.window!!.decorView
            card.findViewById<TextView>(R.id.txtStatus).tap()
            waitUntil("the status history") { FxnSteps.texts(card).any { it.startsWith("Сделка заключена по курсу") } }
            val texts = FxnSteps.texts(card)
            assertTrue(texts.toString(), texts.contains(activity.getString(R.string.placeholder_deal_pair, "USD/RUB")))
            assertTrue(texts.toString(), texts.contains("Сделка исполнена"))
        } finally {
            bank.stop()
        }
    }
}
