package ru.cyritec.main_page

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootFragment
import ru.cyritec.main_page.presentation.fragments.company.top.GroupCompaniesFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.MainPageSteps.viewWithText
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment

/** M4: the toolbar title opens the user's companies by group (a group unfolds and folds by its arrow); the picked one becomes the open company with its accounts. */
@RunWith(AppTestRunner::class)
class M4GroupCompaniesSwitcherTest {
    @Test
    fun pickedCompanyOfTheSwitcherIsOpened() {
        val server = BankStand.start()
        try {
            // The group's root company: its title offers the switcher.
            val page = ShellSteps.openCompany("ООО \"Ромашка\"").page
            val shown = { tree(page.window.decorView) }
            val title = page.getString(R.string.main_page_toolbar_multi_title, "ООО \"Ромашка\"")
            ShellSteps.settle("the group's title", shown) { page.findViewById<TextView>(R.id.txtTitleBar).text.toString() == title }
            click(page.findViewById(R.id.txtTitleBar))
            val switcher = { page.shownFragment(GroupCompaniesFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.rvMain) }
            ShellSteps.settle("the switcher's companies", shown) { switcher()?.let { viewWithText(it, "ИП Петров П.П.") } != null }
            // The group of Ромашка and Лютик comes first as one header, the standalone company after it.
            val rows = texts(switcher()!!)
            assertTrue(rows.toString(), rows.indexOf(title) in 0 until rows.indexOf("ИП Петров П.П."))
            // The header's arrow unfolds the group's members under it, and folds them again.
            var header: View = viewWithText(switcher()!!, title)!!
            while (header.parent !is RecyclerView) header = header.parent as View
            click(header.findViewById(R.id.vArrow))
            ShellSteps.settle("the group's members", shown) { texts(switcher()!!).let { it.indexOf("ООО \"Лютик\"") > it.indexOf(title) } }
            click(header.findViewById(R.id.vArrow))
            ShellSteps.settle("the group folded", shown) { "ООО \"Лютик\"" !in texts(switcher()!!) }

            var row: View = viewWithText(switcher()!!, "ИП Петров П.П.")!!
            while (row.parent !is RecyclerView) row = row.parent as View
            click(row.findViewById(R.id.clItem))
            val dashboard = { page.shownFragment(CompanyRootFragment::class.java)?.view?.let { texts(it.findViewById<View>(R.id.rvTop)) }.orEmpty() }
            ShellSteps.settle("the picked company's dashboard", { dashboard() }) {
                CompanyStorage.companyId == "3" && "40802810400000000004" in dashboard()
            }
            assertEquals("ИП Петров П.П.", page.findViewById<TextView>(R.id.txtTitleBar).text.toString())
            // The full-screen progress of the switch is gone once the company is open.
            assertEquals(View.GONE, page.findViewById<View>(R.id.rlProgressRoot).visibility)
        } finally {
            server.stop()
        }
    }
}
