package ru.cyritec.contractors

import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.cyritec.contractors.presentation.ContractorsActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.windows
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.waitUntil

/** N1: the contractors screen lists the company's contractors from the bank; the search and the filter sheet narrow them. */
@RunWith(AppTestRunner::class)
class N1ContractorsListTest {
    @Test
    fun listsSearchesAndFiltersContractors() {
        val server = BankStand.start()
        try {
            signInTo(1)
            val activity = Robolectric.buildActivity(ContractorsActivity::class.java).setup().get()
            val root = activity.window.decorView
            waitUntil("the company's contractors") { texts(root).containsAll(listOf("АО \"Поставщик\"", "ООО \"Связь\"")) }
            assertFalse(texts(root).contains("ООО \"Аренда\"")) // another company's
            activity.findViewById<EditText>(ru.cyritec.uikit.R.id.edtSearch).setText("связь")
            waitUntil("the search result") { !texts(root).contains("АО \"Поставщик\"") && texts(root).contains("ООО \"Связь\"") }
            activity.findViewById<EditText>(ru.cyritec.uikit.R.id.edtSearch).setText("")
            waitUntil("the whole list again") { texts(root).containsAll(listOf("АО \"Поставщик\"", "ООО \"Связь\"")) }

            click(activity.findViewById(ru.cyritec.uikit.R.id.btnFilters))
            var sheet: SwitchCompat? = null
            waitUntil("the filter sheet") { windows().firstNotNullOfOrNull { it.findViewById<SwitchCompat>(R.id.scOnlyFavorites) }.also { sheet = it } != null }
            click(sheet!!) // only favourites
            click(sheet!!.rootView.findViewById(R.id.btnSave))
            waitUntil("only the favourite contractor") { texts(root).contains("АО \"Поставщик\"") && !texts(root).contains("ООО \"Связь\"") }
        } finally {
            server.stop()
        }
    }
}
