/*
 * Runs the contractors screen under Robolectric against the bank stub, signed in to company 1. The
 * first test adds a natural person at the bank, then checks in order the listing, the search, the
 * favourites switch in the filter sheet and a contractor type picked on FiltersMultiActivity. That
 * activity's result is passed back to the screen by hand. The second test recreates the activity
 * while the filter sheet is open and checks that no sheet window is left.
 */
package ru.cyritec.contractors

import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cyritec.filters.presentation.activity.FiltersMultiActivity
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.FxnSteps.tickRow
import ru.cyritec.testing.FxnSteps.viewWithText
import ru.cyritec.contractors.presentation.ContractorsActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.windows
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.waitUntil

/** N1: the contractors screen lists the company's contractors from the bank; the search and the filter sheet (favourites, a type ticked on the list screen) narrow them. */
@RunWith(AppTestRunner::class)
class N1ContractorsListTest {
    @Test
    fun listsSearchesAndFiltersContractors() {
        val server = BankStand.start()
        try {
            signInTo(1)
            // A natural person beside the two companies (type from the requisites at the bank).
            PaymentSteps.bankSend(server, "POST", "/vbo-api/api/v2/companies/1/contractors", """{"name":"Петров Пётр Петрович","isResident":false}""")
            val activity = Robolectric.buildActivity(ContractorsActivity::class.java).setup().get()
            val root = activity.window.decorView
            // Only company 1's contractors should appear, together with the one just added.
            waitUntil("the company's contractors") { texts(root).containsAll(listOf("АО \"Поставщик\"", "ООО \"Связь\"", "Петров Пётр Петрович")) }
            assertFalse(texts(root).contains("ООО \"Аренда\"")) // another company's
            // A lower-case query still finds the capitalised name.
            activity.findViewById<EditText>(ru.cyritec.uikit.R.id.edtSearch).setText("связь")
            waitUntil("the search result") { !texts(root).contains("АО \"Поставщик\"") && texts(root).contains("ООО \"Связь\"") }
            // Clearing the search must bring back the full list, not keep the last result.
            activity.findViewById<EditText>(ru.cyritec.uikit.R.id.edtSearch).setText("")
            waitUntil("the whole list again") { texts(root).containsAll(listOf("АО \"Поставщик\"", "ООО \"Связь\"")) }

            click(activity.findViewById(ru.cyritec.uikit.R.id.btnFilters))
            var sheet: SwitchCompat? = null
            // The sheet opens in its own window, so every window is searched; also stores the
            // switch found for the steps after the wait.
            waitUntil("the filter sheet") { windows().firstNotNullOfOrNull { it.findViewById<SwitchCompat>(R.id.scOnlyFavorites) }.also { sheet = it } != null }
            click(sheet!!) // only favourites
            // Saving the sheet applies its choice to the list.
            click(sheet!!.rootView.findViewById(R.id.btnSave))
            waitUntil("only the favourite contractor") { texts(root).contains("АО \"Поставщик\"") && !texts(root).contains("ООО \"Связь\"") }

            // A type ticked on the filters' list screen, favourites off: the natural person alone.
            val fl = activity.getString(ru.cyritec.filters.R.string.filter_contractor_type_1)
            // The first sheet is kept so that the reopened sheet can be told apart from it.
            val first = sheet
            click(activity.findViewById(ru.cyritec.uikit.R.id.btnFilters))
            // The reopened sheet is a new instance that still shows favourites switched on from
            // the earlier save.
            waitUntil("the filter sheet again") { windows().firstNotNullOfOrNull { it.findViewById<SwitchCompat>(R.id.scOnlyFavorites) }.also { sheet = it }.let { it != null && it !== first && it.isChecked } }
            click(sheet!!.rootView.findViewById(R.id.fvContractorType))
            // Robolectric records the start-for-result instead of launching it, so the list
            // activity is built from that intent here.
            val toList = shadowOf(activity).nextStartedActivityForResult
            val list = Robolectric.buildActivity(FiltersMultiActivity::class.java, toList.intent).setup().get()
            waitUntil("the types") { viewWithText(list.window.decorView, fl) != null }
            tickRow(list, fl)
            click(list.findViewById(ru.cyritec.filters.R.id.btnSave))
            // The list's result is passed back to the screen by hand, as the system would on
            // return.
            shadowOf(activity).receiveResult(toList.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
            waitUntil("the sheet's choice") { texts(sheet!!.rootView).any { fl in it } }
            // This switches favourites off, so only the type filter stays.
            click(sheet!!)
            click(sheet!!.rootView.findViewById(R.id.btnSave))
            // none with exact matching checks that the two companies are gone, not just that the
            // person is shown.
            waitUntil("the natural person alone") { texts(root).contains("Петров Пётр Петрович") && texts(root).none { it == "АО \"Поставщик\"" || it == "ООО \"Связь\"" } }
        } finally {
            server.stop()
        }
    }

    /** A filter sheet that the system recreates (rotation, restore) closes itself: its listener did not survive. */
    @Test
    fun recreatedFilterSheetClosesItself() {
        val server = BankStand.start()
        try {
            signInTo(1)
            // The controller is kept so that the same activity can be recreated below.
            val screen = Robolectric.buildActivity(ContractorsActivity::class.java).setup()
            waitUntil("the company's contractors") { texts(screen.get().window.decorView).contains("ООО \"Связь\"") }
            click(screen.get().findViewById(ru.cyritec.uikit.R.id.btnFilters))
            waitUntil("the filter sheet") { windows().any { it.findViewById<SwitchCompat>(R.id.scOnlyFavorites) != null } }
            screen.recreate()
            waitUntil("the contractors again") { texts(screen.get().window.decorView).contains("ООО \"Связь\"") }
            // After recreation, no window holds the sheet's favourites switch.
            assertTrue(windows().none { it.findViewById<SwitchCompat>(R.id.scOnlyFavorites) != null })
        } finally {
            server.stop()
        }
    }
}
