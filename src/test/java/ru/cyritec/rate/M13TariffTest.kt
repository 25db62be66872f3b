package ru.cyritec.rate

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.rate.presentation.activity.RateActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.waitUntil

/** M13: the tariff screen of an account shows its tariff rows; "change" opens the tariff pages. */
@RunWith(AppTestRunner::class)
class M13TariffTest {
    @Test
    fun tariffRowsThenTheTariffPages() {
        val app = RuntimeEnvironment.getApplication()
        // As AccountActivity.openRate hands it on: the account's Bill and the company id.
        val intent = Intent(app, RateActivity::class.java)
            .putExtra("argumentExtraId", Bill(id = "40702810000000000001", codeCurrency = "RUB"))
            .putExtra("argumentId", "1")
        val activity = Robolectric.buildActivity(RateActivity::class.java, intent).setup().get()
        waitUntil("the tariff rows") { "4%" in texts(activity) }
        assertTrue(texts(activity).contains("Ваш тариф «Легкий»"))

        // The change footer is the list's last row.
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMain)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitUntil("the change footer") { activity.findViewById<android.view.View>(R.id.txtChange) != null }
        activity.findViewById<android.view.View>(R.id.txtChange).performClick()
        waitUntil("the tariff pages") { "Неподъемный" in texts(activity) || "Средний" in texts(activity) }
        assertTrue(texts(activity).contains("Легкий"))
        // The chosen tariff's 12 rows (the account's own tariff has 10 and a footer).
        waitUntil("the chosen tariff's rows") { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMain).adapter?.itemCount == 12 }
    }
}
