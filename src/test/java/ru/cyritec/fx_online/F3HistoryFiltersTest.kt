/*
 * Books a purchase and a sale at the bank stand, opens the FX screen and its history tab, and
 * reads the ids shown in the history adapter. The test unticks purchases in the filter sheet and
 * saves it. It then waits until the list holds the sale's id alone.
 */
package ru.cyritec.fx_online

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZonedDateTime
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.cyritec.base_interfaces.fx_online.history.FxOperationItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapter.OperationsBaseAdapter
import ru.cyritec.fx_online.presentation.fragment.history.filters.FiltersFxHistorySheetFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxSteps
import ru.cyritec.testing.FxnSteps
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.ShadowWallClock
import ru.cyritec.testing.tap

/**
 * F3: the deal history lists today's deals from the bank; with purchases switched off in the filters,
 * the bank answers only the sales and the list shows just them.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowWallClock::class])
class F3HistoryFiltersTest {
    @Test
    fun salesFilterLeavesTheSales() {
        val bank = BankStand.start()
        try {
            FxSteps.agreementSigned(bank)
            ShadowWallClock.setNow(ZonedDateTime.parse("2026-12-16T12:00:00+03:00"))
            // A purchase from the ruble account to the dollar account; the id it returns is later
            // expected in the list.
            val bought = FxSteps.deal(bank, "USD/RUB", "40702810100000000001", "40702840200000000002", "100")
            // The reverse direction, from dollars to rubles, is the sale that should remain after
            // filtering.
            val sold = FxSteps.deal(bank, "USD/RUB", "40702840200000000002", "40702810100000000001", "40")
            val activity = FxSteps.openFx()
            FxSteps.awaitDealScreen(activity)
            FxnSteps.tap(activity.getString(R.string.nav_history))
            // Maps the adapter's current list to deal ids, skipping entries that are not
            // FxOperationItem; the result is empty while the RecyclerView or its adapter is
            // missing.
            fun shown() = (activity.findViewById<RecyclerView>(R.id.rvHistory)?.adapter as? OperationsBaseAdapter)?.currentList.orEmpty().mapNotNull { (it.item as? FxOperationItem)?.id?.toLong() }
            waitUntil("today's deals") { shown().size == 2 }
            // Compared as sets, so the order the bank returns does not matter.
            assertEquals(setOf(sold, bought), shown().toSet())

            activity.findViewById<View>(R.id.btnFilters).tap()
            var sheet: FiltersFxHistorySheetFragment? = null
            // The found fragment is assigned inside the wait, so the test can use it once its view
            // exists.
            waitUntil("the filters") {
                sheet = activity.supportFragmentManager.findFragmentByTag("FX:Filters") as? FiltersFxHistorySheetFragment
                sheet?.view != null
            }
            // Only the purchases switch is turned off; the other filters stay as they are.
            sheet!!.requireView().findViewById<SwitchCompat>(R.id.operationBuy).isChecked = false
            sheet!!.requireView().findViewById<View>(R.id.btnSave).tap()
            // Comparing to a one-element list requires exactly the sale and nothing else.
            waitUntil("the sales only") { shown() == listOf(sold) }
        } finally {
            bank.stop()
        }
    }
}
