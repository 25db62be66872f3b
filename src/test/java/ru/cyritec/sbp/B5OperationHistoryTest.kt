package ru.cyritec.sbp

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment
import ru.cyritec.sbp.presentation.operation.list.OperationsBaseAdapter
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.FxnSteps
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/** B5: the QR list's history button opens the company's SBP operations, as the bank lists them. */
@RunWith(AppTestRunner::class)
class B5OperationHistoryTest {
    @Test
    fun historyListsTheCompanysPayments() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            val sbp = SbpSteps.openSbp()
            SbpSteps.openHistory(sbp)
            // The history opens on today's operations of the company: its payment of 1 250 ₽, not
            // yesterday's 540,50 ₽ nor the demo company's.
            val texts = SbpSteps.texts(sbp).map(SbpSteps::plain)
            assertTrue(texts.toString(), texts.any { it.contains("1250,00") })
            assertTrue(texts.toString(), texts.none { it.contains("540,50") || it.contains("990,00") })
        } finally {
            server.stop()
        }
    }

    /** More operations than a page load page by page; the filter (period, direction) and the search keep only matching ones. */
    @Test
    fun historyPagesFiltersAndSearches() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            // 101 refunds of 1 ₽ today besides the payment: more than the history's page of 100.
            repeat(101) { SbpSteps.givenRefund(server, 1) }
            val sbp = SbpSteps.openSbp()
            SbpSteps.tap(sbp.findViewById(R.id.history))
            val list = sbp.findViewById<RecyclerView>(R.id.rvMain)
            fun sums() = (list.adapter as OperationsBaseAdapter).currentList.filter { it.type == TypeItem.ITEM }
                .map { SbpSteps.plain((it.item as OperationItem).summ.toString()) }
            SbpSteps.waitUntil("the first page") { sums().size == 100 }
            SbpSteps.waitUntil("the second page on scrolling") { list.scrollToPosition(list.adapter!!.itemCount - 1); sums().size == 102 }
            assertTrue(sums().toString(), sums().any { it.contains("1250,00") })
            // The filter: the last seven days, payments only.
            SbpSteps.tap(sbp.findViewById(ru.cyritec.uikit.R.id.btnFilters))
            var sheet: BaseFiltersSheetFragment<*>? = null
            SbpSteps.waitUntil("the filters") {
                sheet = sbp.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { listOf(it) + it.childFragmentManager.fragments }
                    .filterIsInstance<BaseFiltersSheetFragment<*>>().firstOrNull()
                sheet?.view?.isShown == true
            }
            val root = sheet!!.requireView()
            SbpSteps.tap(root.findViewById<View>(R.id.fvPeriod).findViewById(ru.cyritec.filters.R.id.imgDown))
            FxnSteps.tap(root, sbp.getString(ru.cyritec.filters.R.string.filters_root_period_last_seven_day))
            SbpSteps.waitUntil("the period chosen") { sheet!!.viewModel.currentPeriod() != null }
            SbpSteps.tap(root.findViewById(R.id.operationReturn))
            SbpSteps.tap(root.findViewById(R.id.btnSave))
            val week = listOf("1250,00", "540,50", "2380,00", "1500,00")
            SbpSteps.waitUntil("the week's payments") { sums().size == 4 && week.all { s -> sums().any { it.contains(s) } } }
            // The search by the transaction of the payment of 540,50 ₽ leaves that payment alone.
            val tx = SbpSteps.bank(server, "POST", "/vbo-api/api/v2/fps/c2b/qr/operations?pageNumber=1&pageSize=100", "{\"typeCode\":1}")
                .getAsJsonObject("resultObject").getAsJsonArray("data").map { it.asJsonObject }.first { it["amount"].asDouble == 540.5 }["transactionId"].asString
            sbp.findViewById<EditText>(ru.cyritec.uikit.R.id.edtSearch).setText(tx)
            SbpSteps.waitUntil("the searched payment") { sums().size == 1 }
            assertTrue(sums().toString(), sums().single().contains("540,50"))
        } finally {
            server.stop()
        }
    }
}
