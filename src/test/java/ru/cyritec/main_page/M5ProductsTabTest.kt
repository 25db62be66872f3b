/*
 * Robolectric tests of the products tab against the in-process bank stand. Each test opens a
 * company's page, either through ShellSteps or by signing in and building MainPageActivity, clicks
 * the product tab, and waits until ProductsFragment's list shows the expected row. It then checks
 * which tab is selected, clicks a row's content, and reads the activity that click started from
 * Robolectric's queue of started activities. Each test stops the stand in its finally block, so a
 * failing assertion never leaves the server running for the next test.
 */
package ru.cyritec.main_page

import android.view.View
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.testing.SignIn
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.cyritec.products.presentation.ProductsFragment
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp
import ru.cyritec.sbp.presentation.main.MainSbpActivity
import ru.cyritec.sbp.presentation.product.ProductSbpActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.MainPageSteps.viewWithText
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment
import ru.cyritec.products.R as P

/**
 * M5: the products tab asks the bank for the open company's SBP registration; a company without it
 * gets the SBP recommendation, which opens the registration for that company.
 */
@RunWith(AppTestRunner::class)
class M5ProductsTabTest {
    @Test
    fun unregisteredCompanyIsOfferedTheSbpRegistration() {
        val server = BankStand.start()
        try {
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            click(page.findViewById(R.id.product))
            val products = { page.shownFragment(ProductsFragment::class.java)?.view }
            val offer = page.getString(P.string.product_sbp_title)
            val list = { products()?.findViewById<RecyclerView>(P.id.rvProducts) }
            // Polls until the recommendation's row appears in the products list, because the
            // bank's answer arrives asynchronously after the tab opens.
            ShellSteps.settle("the SBP recommendation", { products()?.let { tree(it) } }) { list()?.let { viewWithText(it, offer) } != null }
            // A company with no registration lands on the second tab (position 1); the registered
            // company in the next test lands on position 0.
            assertEquals(1, products()!!.findViewById<TabLayout>(P.id.tlProducts).selectedTabPosition)

            // Drains every activity started so far, so the next nextStartedActivity read is the
            // one the row's click starts.
            while (shadowOf(page).nextStartedActivity != null) Unit
            var row: View = viewWithText(list()!!, offer)!!
            // Climbs from the matched text to the direct child of the RecyclerView, the row
            // itself, so clContent is searched within that row only.
            while (row.parent !is RecyclerView) row = row.parent as View
            click(row.findViewById(P.id.clContent))
            val started = shadowOf(page).nextStartedActivity
            assertEquals(ProductSbpActivity::class.java.name, started.component?.className)
            // The registration is asked for exactly one company, id "2", the one opened above.
            assertEquals(arrayListOf("2"), started.getStringArrayListExtra(ProductSbpActivity.ARG_NOT_REGISTERED_COMPANIES))
        } finally {
            server.stop()
        }
    }

    /** A registered company's tab is "my products": its SBP product unfolds the company's points, and a point opens its SBP screen. */
    @Test
    fun registeredCompanyListsItsPointsAndOpensOne() {
        val server = BankStand.start()
        try {
            // The demo user's only company has a merchant point; it opens itself.
            SignIn.signIn("demo", "demo")
            val page = Robolectric.buildActivity(MainPageActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainPageActivity::class.java)).setup().get()
            ShellSteps.settle("the bottom tabs", { tree(page.window.decorView) }) { page.findViewById<View>(R.id.product)?.isShown == true }
            click(page.findViewById(R.id.product))
            val products = { page.shownFragment(ProductsFragment::class.java)?.view }
            val list = { products()?.findViewById<RecyclerView>(P.id.rvProducts) }
            val product = page.getString(P.string.product_sbp)
            ShellSteps.settle("the SBP product", { products()?.let { tree(it) } }) { list()?.let { viewWithText(it, product) } != null }
            // The registered company gets the first tab (position 0), "my products".
            assertEquals(0, products()!!.findViewById<TabLayout>(P.id.tlProducts).selectedTabPosition)

            // Clicking the SBP product unfolds its points as extra rows in the same list.
            click(rowOf(viewWithText(list()!!, product)!!).findViewById(P.id.clContent))
            val point = "Демо-магазин"
            ShellSteps.settle("the company's points", { products()?.let { tree(it) } }) { list()?.let { viewWithText(it, point) } != null }
            while (shadowOf(page).nextStartedActivity != null) Unit
            click(rowOf(viewWithText(list()!!, point)!!).findViewById(P.id.clContent))
            val started = shadowOf(page).nextStartedActivity
            assertEquals(MainSbpActivity::class.java.name, started.component?.className)
            assertEquals(point, started.getParcelableExtra<ProductTsp.TspActive>("tsp")?.name)
            // The started SBP screen carries the point itself as a parcelable and the demo
            // company's id "9".
            assertEquals("9", started.getStringExtra("companyId"))
        } finally {
            server.stop()
        }
    }

    /** A group company's tab, opened for the first time, shows the bank's products with no pull. */
    @Test
    fun groupCompanyTabLoadsOnFirstVisit() {
        val server = BankStand.start()
        try {
            val page = ShellSteps.openCompany("ООО \"Ромашка\"").page
            click(page.findViewById(R.id.product))
            val products = { page.shownFragment(ProductsFragment::class.java)?.view }
            val product = page.getString(P.string.product_sbp)
            // The test never triggers a pull refresh, so the row can only appear through the tab's
            // own first load.
            ShellSteps.settle("the SBP product", { products()?.let { tree(it) } }) {
                products()?.findViewById<RecyclerView>(P.id.rvProducts)?.let { viewWithText(it, product) } != null
            }
        } finally {
            server.stop()
        }
    }

    /** The row of [v] in its nearest list. */
    private fun rowOf(v: View): View {
        // The view must lie inside a RecyclerView; otherwise the climb reaches the view root and
        // the cast to View throws.
        var row = v
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }
}
