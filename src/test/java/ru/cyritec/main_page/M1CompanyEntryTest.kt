package ru.cyritec.main_page

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.main_page.presentation.fragments.main.MainPageFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.viewWithText
import ru.cyritec.testing.MainPageSteps.waitUntil
import ru.cyritec.testing.SignIn

/** M1: a user of several companies gets the list; the picked company is activated and opened. */
@RunWith(AppTestRunner::class)
class M1CompanyEntryTest {
    @Test
    fun severalCompaniesAreListedAndThePickedOneOpens() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            // As MainActivityContract builds it after login.
            val intent = Intent(RuntimeEnvironment.getApplication(), MainPageActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            val activity = Robolectric.buildActivity(MainPageActivity::class.java, intent).setup().get()
            val list = { activity.findViewById<RecyclerView>(R.id.rvMain) }
            waitUntil("the company list", { ru.cyritec.testing.MainPageSteps.tree(activity.window.decorView) }) { list()?.let { viewWithText(it, "ИП Петров П.П.") } != null }
            assertTrue(texts(activity).containsAll(listOf("ООО \"Ромашка\"", "ООО \"Лютик\"")))

            click(rowOf(viewWithText(list(), "ООО \"Лютик\"")!!))
            waitUntil("the company opened", { ru.cyritec.testing.MainPageSteps.tree(activity.window.decorView) }) { mainPage(activity) != null && CompanyStorage.companyId == "2" }
            assertEquals("ООО \"Лютик\"", CompanyStorage.getCompanyName())
        } finally {
            server.stop()
        }
    }

    private fun mainPage(activity: MainPageActivity) =
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it is MainPageFragment && it.isResumed }

    private fun rowOf(v: View): View {
        var row = v
        while (row.parent !is RecyclerView) row = row.parent as View
        return row.findViewById(R.id.vMain) ?: row
    }
}
