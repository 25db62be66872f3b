package ru.cyritec.main_page

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.cyritec.products.presentation.ProductsFragment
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
            ShellSteps.settle("the SBP recommendation", { products()?.let { tree(it) } }) { list()?.let { viewWithText(it, offer) } != null }
            assertEquals(1, products()!!.findViewById<TabLayout>(P.id.tlProducts).selectedTabPosition)

            while (shadowOf(page).nextStartedActivity != null) Unit
            var row: View = viewWithText(list()!!, offer)!!
            while (row.parent !is RecyclerView) row = row.parent as View
            click(row.findViewById(P.id.clContent))
            val started = shadowOf(page).nextStartedActivity
            assertEquals(ProductSbpActivity::class.java.name, started.component?.className)
            assertEquals(arrayListOf("2"), started.getStringArrayListExtra(ProductSbpActivity.ARG_NOT_REGISTERED_COMPANIES))
        } finally {
            server.stop()
        }
    }
}
