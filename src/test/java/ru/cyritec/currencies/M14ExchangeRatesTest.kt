/*
 * Checks the currency rates screen against the bank stand: the listed codes, names and one rate,
 * then unticking EUR in the filter sheet. The kept filter is read back from Prefs. A second screen
 * is then opened to show the filter applied, and that screen is recreated with the sheet open to
 * check the sheet is not restored. filterSheet searches the fragment tree for the sheet, and rowOf
 * climbs to a list row so the click lands on it.
 */
package ru.cyritec.currencies

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.currencies.presentation.activity.CurrenciesActivity
import ru.cyritec.currencies.presentation.viewmodel.getCurrencyFilter
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.viewWithText
import ru.cyritec.testing.MainPageSteps.waitUntil
import ru.cyritec.testing.SignIn

/** M14: the rates screen lists the bank's central-bank rates; the filter hides a currency and is kept for the next opening. */
@RunWith(AppTestRunner::class)
class M14ExchangeRatesTest {
    @Test
    fun ratesAreListedAndTheFilterHidesACurrency() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            val activity = Robolectric.buildActivity(CurrenciesActivity::class.java).setup().get()
            waitUntil("the rates", { ru.cyritec.testing.MainPageSteps.tree(activity.window.decorView) }) { "CNY" in texts(activity) }
            assertTrue(texts(activity).containsAll(listOf("USD", "Доллар США", "EUR", "CNY")))
            // The stand's USD rate is shown with four decimals, 92.5100.
            assertTrue("rate of the stand's USD", "92.5100" in texts(activity))

            // The toolbar's filter item opens the filter sheet; EUR is unticked, the sheet closed.
            val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
            toolbar.menu.performIdentifierAction(R.id.currencyFilter, 0)
            waitUntil("the filter sheet") { filterSheet(activity) != null }
            val sheet = filterSheet(activity)!!
            val root = sheet.dialog!!.window!!.decorView
            waitUntil("the filter rows", { ru.cyritec.testing.MainPageSteps.tree(sheet.requireView()) }) { viewWithText(root, "EUR") != null }
            // The click goes to the row's vMain, not to the EUR text view itself.
            click(rowOf(viewWithText(root, "EUR")!!))
            click(sheet.requireView().findViewById<View>(R.id.imgClose))

            waitUntil("EUR hidden", { texts(activity) }) { "EUR" !in texts(activity) }
            assertTrue(texts(activity).containsAll(listOf("USD", "CNY", "GBP")))
            val prefs = KodeinDI.appDi.direct.instance<Prefs>()
            // The kept filter lists the currencies still ticked, in this order, without EUR.
            assertEquals(listOf("USD", "CNY", "GBP"), prefs.getCurrencyFilter())
            // The kept filter applies when the screen is opened again.
            val controller = Robolectric.buildActivity(CurrenciesActivity::class.java).setup()
            val again = controller.get()
            waitUntil("the rates again", { texts(again) }) { "CNY" in texts(again) }
            assertTrue("EUR" !in texts(again) && "USD" in texts(again))
            // Turned with the sheet open, the screen comes back without it.
            again.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.currencyFilter, 0)
            waitUntil("the filter sheet again") { filterSheet(again) != null }
            // recreate() rebuilds the activity as a configuration change would; the sheet must
            // then be missing on the new instance.
            val turned = controller.recreate().get()
            waitUntil("the turned screen, without the sheet") { filterSheet(turned) == null }
        } finally {
            server.stop()
        }
    }

    private fun filterSheet(activity: CurrenciesActivity): DialogFragment? {
        // find checks a fragment's child manager for the CurrencyFilterFragment tag, then recurses
        // into every child, so a sheet nested at any depth below a top-level fragment is found;
        // the activity's own manager is not searched by tag.
        fun find(f: Fragment): DialogFragment? =
            f.childFragmentManager.findFragmentByTag("CurrencyFilterFragment") as? DialogFragment
                ?: f.childFragmentManager.fragments.firstNotNullOfOrNull { find(it) }
        return activity.supportFragmentManager.fragments.firstNotNullOfOrNull { find(it) }
    }

    /** The row (direct child of the list) holding [v]. */
    private fun rowOf(v: View): View {
        var row = v
        // Climbs parents until the direct parent is the RecyclerView, so v must lie inside one.
        while (row.parent !is RecyclerView) row = row.parent as View
        // The row's clickable part is its vMain.
        return row.findViewById(R.id.vMain) ?: row
    }
}
