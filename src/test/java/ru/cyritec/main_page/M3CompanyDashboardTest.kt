package ru.cyritec.main_page

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.MainPageSteps.viewWithText
import ru.cyritec.testing.MainPageSteps.waitUntil
import ru.cyritec.testing.SignIn

/** M3: the opened company's dashboard shows its account and the account's operations from the bank. */
@RunWith(AppTestRunner::class)
class M3CompanyDashboardTest {
    @Test
    fun dashboardShowsTheAccountsAndTheOperationsFeed() {
        val server = BankStand.start()
        try {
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
            waitUntil("the dashboard", { dashboard() }) { "ООО \"Аренда\"" in dashboard() }
            assertTrue(dashboard().toString(), "40702810300000000003" in dashboard())
            assertTrue(dashboard().toString(), dashboard().any { it.startsWith("310") && it.contains("450,00") })
            assertTrue(dashboard().toString(), "Арендная плата. Без НДС" in dashboard())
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
}
