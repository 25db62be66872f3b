package ru.cyritec.main_page

import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.filters.presentation.fragment.FiltersSingleAccountSheetFragment
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootFragment
import ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.MainPageSteps.viewWithText
import ru.cyritec.testing.MainPageSteps.waitUntil
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.StatementsSteps
import ru.cyritec.payment_forms.presentation.activity.form.FormActivity
import ru.cyritec.statement.presentation.fragment.StatementAccountMakeSheetFragment
import java.time.Duration

/** M3: the opened company's dashboard shows its account and the account's operations from the bank. */
@RunWith(AppTestRunner::class)
class M3CompanyDashboardTest {
    @Test
    fun dashboardShowsTheAccountsAndTheOperationsFeed() {
        val server = BankStand.start()
        try {
            // Twenty-one newer operations: twenty fill the feed's first page, the last and the account's earlier one come with the next.
            for (n in 1..21) server.state().addOperation(ACCOUNT, 100.0 * n, true, "ООО \"Заказчик $n\"", "7710000001", "Оплата по счёту № $n")
            SignIn.signIn()
            val intent = Intent(RuntimeEnvironment.getApplication(), MainPageActivity::class.java)
            val activity = Robolectric.buildActivity(MainPageActivity::class.java, intent).setup().get()
            val list = { activity.findViewById<RecyclerView>(R.id.rvMain) }
            waitUntil("the company list") { list()?.let { viewWithText(it, "ООО \"Лютик\"") } != null }
            var row: View = viewWithText(list(), "ООО \"Лютик\"")!!
            while (row.parent !is RecyclerView) row = row.parent as View
            click(row.findViewById<View>(R.id.vMain))

            // The dashboard's lists: the company's one account with its balance, and its operations feed.
            val dashboard = { lists(activity).flatMap { texts(it) } }
            val feed = { lists(activity).lastOrNull()?.let { it as RecyclerView } }
            // The first page: its 20 rows and the progress row of the next page.
            waitUntil("the first page", { dashboard() }) { feed()?.adapter?.itemCount == 21 && dashboard().any { it.startsWith("ООО \"Заказчик") } }
            assertTrue(dashboard().toString(), "ООО \"Аренда\"" !in dashboard())
            // Scrolled down, the feed brings the next page: the account's rent payment.
            feed()!!.scrollToPosition(20)
            waitUntil("the next page", { dashboard() }) { feed()!!.scrollToPosition(feed()!!.adapter!!.itemCount - 1); "ООО \"Аренда\"" in dashboard() }
            assertEquals(22, feed()!!.adapter!!.itemCount)
            assertTrue(dashboard().toString(), "40702810300000000003" in dashboard())
            assertTrue(dashboard().toString(), dashboard().any { it.startsWith("310") && it.contains("450,00") })
            assertTrue(dashboard().toString(), "Арендная плата. Без НДС" in dashboard())
        } finally {
            server.stop()
        }
    }

    /**
     * The account row's swipe menu: its requisites go to the share chooser, the own-transfer form and
     * the statement sheet open for that account; the feed's pull refresh shows what reached the bank
     * meanwhile, and its search shows just the operations the bank finds.
     */
    @Test
    fun accountMenuAndFeedRefreshAndSearch() {
        val server = BankStand.start()
        try {
            StatementsSteps.prepareStorage()
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            val company = { page.shownFragment(CompanyRootFragment::class.java) }
            val accounts = { company()?.view?.findViewById<RecyclerView>(R.id.rvTop) }
            ShellSteps.settle("the account", { company()?.view?.let { tree(it) } }) { accounts()?.let { viewWithText(it, ACCOUNT) } != null }
            fun tapOnRow(id: Int) {
                var row: View = viewWithText(accounts()!!, ACCOUNT)!!
                while (row.parent !is RecyclerView) row = row.parent as View
                click(row.findViewById(id))
            }
            val started = shadowOf(page)
            while (started.nextStartedActivity != null) Unit

            // Requisites: the bank's text for this account, with its QR image, goes to the share chooser.
            tapOnRow(R.id.btnInfo)
            ShellSteps.settle("the share chooser") { started.peekNextStartedActivity() != null }
            val send = started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("Реквизиты счёта $ACCOUNT", send.getStringExtra(Intent.EXTRA_SUBJECT))
            val text = send.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
            assertTrue(text, "Счёт: $ACCOUNT" in text && "Получатель: ООО \"Лютик\"" in text)
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM))

            // Own transfer: the between-accounts form, paid from this account.
            tapOnRow(R.id.btnSend)
            val form = started.nextStartedActivity
            assertEquals(FormActivity::class.java.name, form.component?.className)
            assertEquals(Payment.BETWEEN_ACCOUNTS, form.getSerializableExtra("payment"))
            assertEquals(ACCOUNT, form.getStringExtra("account"))

            // Statement: the account statement sheet, for this account.
            tapOnRow(R.id.btnStatement)
            val sheet = { company()?.childFragmentManager?.fragments?.filterIsInstance<StatementAccountMakeSheetFragment>()?.firstOrNull() }
            ShellSteps.settle("the statement sheet") { sheet()?.view != null }
            assertEquals(ACCOUNT, sheet()!!.requireArguments().getString("ACCOUNT_ID"))
            sheet()!!.dismiss()

            // Pull refresh: an operation that reached the bank meanwhile joins the feed.
            val feed = { company()?.view?.findViewById<RecyclerView>(R.id.rvMain)?.let { texts(it) }.orEmpty() }
            ShellSteps.settle("the feed", feed) { "ООО \"Аренда\"" in feed() }
            server.state().addOperation(ACCOUNT, 7_000.0, true, "ООО \"Заказчик\"", "7710000001", "Оплата по счёту № 9")
            val swipe = company()!!.requireView().findViewById<SwipeRefreshLayout>(R.id.swMain)
            // The user's pull hands the layout's listener the refresh (Robolectric drags no gesture).
            val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (pull.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            ShellSteps.settle("the refreshed feed", feed) { "ООО \"Заказчик\"" in feed() && "ООО \"Аренда\"" in feed() }

            // Search: the bank answers the matching operations, and the feed shows just them.
            company()!!.requireView().findViewById<EditText>(R.id.edtSearch).setText("аренд")
            ShellSteps.settle("the searched feed", feed) { "ООО \"Заказчик\"" !in feed() && "ООО \"Аренда\"" in feed() }

            // The operation row's Share: the bank's print form of that payment goes to the share chooser.
            var op: View = viewWithText(company()!!.requireView().findViewById(R.id.rvMain), "ООО \"Аренда\"")!!
            while (op.parent !is RecyclerView) op = op.parent as View
            click(op.findViewById(R.id.btnShare))
            ShellSteps.settle("the print form's share") { started.peekNextStartedActivity() != null }
            val print = started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, print.action)
            val file = RuntimeEnvironment.getApplication().contentResolver.openFileDescriptor(print.getParcelableExtra(Intent.EXTRA_STREAM)!!, "r")!!
            val pdf = String(java.io.FileInputStream(file.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
            assertTrue(pdf.take(40), pdf.startsWith("%PDF") && "Arendnaya plata" in pdf)
        } finally {
            server.stop()
        }
    }

    /**
     * The feed's filter sheet: an amount from 10 000 goes to the bank with the sheet's period, and
     * the feed lists just the operations the bank finds for them; then a preset period ("today")
     * picked in the sheet leaves just the operations the bank holds for that day.
     */
    @Test
    fun feedFilterSheetNarrowsTheFeed() {
        val server = BankStand.start()
        try {
            server.state().addOperation(ACCOUNT, 7_000.0, true, "ООО \"Заказчик\"", "7710000001", "Оплата по счёту № 9")
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            val company = { page.shownFragment(CompanyRootFragment::class.java) }
            val feed = { company()?.view?.findViewById<RecyclerView>(R.id.rvMain)?.let { texts(it) }.orEmpty() }
            ShellSteps.settle("the feed", feed) { "ООО \"Заказчик\"" in feed() && "ООО \"Аренда\"" in feed() }

            click(company()!!.requireView().findViewById(R.id.btnFilters))
            val sheet = { company()?.childFragmentManager?.findFragmentByTag("BaseFiltersSheetFragment") as? FiltersSingleAccountSheetFragment }
            ShellSteps.settle("the filter sheet") { sheet()?.view != null && sheet()!!.viewModel.filter.value != null }
            sheet()!!.requireView().findViewById<View>(R.id.fevFrom).findViewById<EditText>(R.id.edtValue).setText("10000")
            // "To" below "from" is flagged when the field loses focus; typing a corrected amount hides the error at once.
            val to = sheet()!!.requireView().findViewById<View>(R.id.fevTo)
            val toError = to.findViewById<View>(R.id.txtError)
            to.findViewById<EditText>(R.id.edtValue).apply { requestFocus(); setText("500") }
            assertTrue("the to field has the focus", to.findViewById<EditText>(R.id.edtValue).isFocused)
            sheet()!!.requireView().findViewById<View>(R.id.fevFrom).findViewById<EditText>(R.id.edtValue).requestFocus()
            assertEquals("to < from is flagged on focus loss", View.VISIBLE, toError.visibility)
            to.findViewById<EditText>(R.id.edtValue).setText("20000")
            assertEquals("the error goes while typing", View.GONE, toError.visibility)
            to.findViewById<EditText>(R.id.edtValue).setText("")
            click(sheet()!!.requireView().findViewById(R.id.btnSave))
            ShellSteps.settle("the filtered feed", feed) { "ООО \"Заказчик\"" !in feed() && "ООО \"Аренда\"" in feed() }

            // A preset period ("today", no dates of its own) goes to the bank by its type: only today's operation stays.
            click(company()!!.requireView().findViewById(R.id.btnFilters))
            ShellSteps.settle("the filter sheet again") { sheet()?.view != null && sheet()!!.viewModel.filter.value != null }
            click(sheet()!!.requireView().findViewById<View>(R.id.fvPeriod).findViewById(R.id.txtContent))
            click(sheet()!!.requireView().findViewById(R.id.dvNow))
            sheet()!!.requireView().findViewById<View>(R.id.fevFrom).findViewById<EditText>(R.id.edtValue).setText("")
            click(sheet()!!.requireView().findViewById(R.id.btnSave))
            ShellSteps.settle("the feed for today", feed) { "ООО \"Заказчик\"" in feed() && "ООО \"Аренда\"" !in feed() }
        } finally {
            server.stop()
        }
    }

    /** On a phone's screen a finger on an operation of a feed that fits on it (nothing to scroll) opens the operation's sheet. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun operationOfAShortFeedOpensByTouch() {
        val server = BankStand.start()
        try {
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            val feed = { page.shownFragment(CompanyRootFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.rvMain) }
            ShellSteps.settle("the feed", { feed()?.let { texts(it) } }) { feed()?.let { viewWithText(it, "ООО \"Аренда\"") } != null }
            assertTrue("the feed fits on the screen", !feed()!!.canScrollVertically(1) && !feed()!!.canScrollVertically(-1))
            var op: View = viewWithText(feed()!!, "ООО \"Аренда\"")!!
            while (op.parent !is RecyclerView) op = op.parent as View
            // Down and up on the row's middle, sent through the window as a finger's are (performClick would pass the list by).
            val at = Rect().also { assertTrue("the row is on the screen", op.getGlobalVisibleRect(it)) }
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            val t = SystemClock.uptimeMillis()
            for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                val e = MotionEvent.obtain(t, t + if (action == MotionEvent.ACTION_UP) 50 else 0, action, at.exactCenterX(), at.exactCenterY(), 0)
                page.window.decorView.dispatchTouchEvent(e)
                e.recycle()
            }
            val sheet = { page.shownFragment(CompanyRootFragment::class.java)?.parentFragmentManager?.fragments?.filterIsInstance<OperationBottomSheetFragment>()?.firstOrNull() }
            ShellSteps.settle("the operation's sheet") { sheet()?.dialog?.window?.decorView?.let { "Арендная плата. Без НДС" in texts(it) } == true }
        } finally {
            server.stop()
        }
    }

    /** The account header (rvTop) and the operations feed (rvMain) of the company's page. */
    private fun lists(activity: MainPageActivity): List<View> {
        val fragment = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.firstOrNull { it is CompanyRootFragment && it.view != null } ?: return emptyList()
        return listOf(fragment.requireView().findViewById(R.id.rvTop), fragment.requireView().findViewById(R.id.rvMain))
    }

    private companion object {
        const val ACCOUNT = "40702810300000000003"
    }
}
