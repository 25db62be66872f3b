package ru.cyritec.fx_online

import android.view.View
import java.math.BigDecimal
import androidx.recyclerview.widget.RecyclerView
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.cyritec.base.components.decodo.toHiddenAccountNumber
import ru.cyritec.fx_online.presentation.fragment.account.FxAccountSelectorAdapter
import ru.cyritec.fx_online.presentation.fragment.account.FxAccountSelectorSheetFragment
import ru.cyritec.fx_online.presentation.view.AmountInputEditText
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxSteps
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.ShadowWallClock
import ru.cyritec.testing.tap

/**
 * F2: with the agreement signed, the user picks the ruble account to pay from and the dollar account
 * to credit, gets the bank's live rate from the rate hub, enters 100 dollars and makes the deal: the
 * bank books it at its rate and moves both balances.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowWallClock::class])
class F2DealTest {
    private val rub = "40702810100000000001"
    private val usd = "40702840200000000002"

    @Test
    fun dealAtTheLiveRateMovesTheBalances() {
        val bank = BankStand.start()
        try {
            FxSteps.agreementSigned(bank)
            ShadowWallClock.setNow(ZonedDateTime.parse("2026-12-16T12:00:00+03:00"))
            val before = FxSteps.balances(bank)
            val activity = FxSteps.openFx()
            val deal = FxSteps.awaitDealScreen(activity)

            fun pick(selector: Int, account: String) {
                deal.findViewById<View>(selector).findViewById<View>(R.id.motionLayout).tap()
                var list: RecyclerView? = null
                waitUntil("the accounts sheet") {
                    val sheet = activity.supportFragmentManager.findFragmentByTag("AccountSelectorSheetFragment") as? FxAccountSelectorSheetFragment
                    list = sheet?.dialog?.findViewById(R.id.rvAccounts)
                    (list?.adapter?.itemCount ?: 0) > 0 && list!!.findViewHolderForAdapterPosition(0) != null
                }
                val adapter = list!!.adapter as FxAccountSelectorAdapter
                val at = (0 until adapter.itemCount).first { adapter.getItem(it).id == account }
                list!!.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<View>(R.id.rootView).tap()
            }
            pick(R.id.asFrom, rub)
            pick(R.id.asTo, usd)

            // Buying dollars for rubles: the dollar amount is typed, the ruble one follows the rate.
            val to = deal.findViewById<AmountInputEditText>(R.id.etAmountTo)
            waitUntil("the live rate", 30) { to.isEnabled }
            // Backspacing the digit before the comma keeps the fraction: 12,5 becomes 1,5.
            to.setText("12,5")
            to.text!!.delete(to.text!!.indexOf(',') - 1, to.text!!.indexOf(','))
            assertEquals(0, BigDecimal("1.5").compareTo(to.getAmount()))
            to.setText("100")
            val from = deal.findViewById<AmountInputEditText>(R.id.etAmountFrom)
            val button = deal.findViewById<View>(R.id.btnDeal)
            waitUntil("the ruble amount at the rate") { from.getAmount().signum() > 0 && button.isEnabled }
            val rubles = from.getAmount().toDouble()
            button.tap()

            waitUntil("the deal booked", 20) { FxSteps.balances(bank)[usd] != before[usd] }
            val after = FxSteps.balances(bank)
            assertEquals(before[usd]!! + 100, after[usd]!!, 0.001)
            // The bank prices the deal at its own rate, which the screen showed.
            assertEquals(before[rub]!! - rubles, after[rub]!!, 0.011)
        } finally {
            bank.stop()
        }
    }

    /** An account number shorter than six characters is shown whole, all but its last four hidden. */
    @Test
    fun shortAccountNumberIsShownWhole() = assertEquals("•3456", "23456".toHiddenAccountNumber())
}
