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
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import ru.cyritec.account.presentation.activity.AccountActivity
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.waitUntil

/** M13: the account card's tariff condition opens the tariff screen, which shows its tariff rows; "change" opens the tariff pages. */
@RunWith(AppTestRunner::class)
class M13TariffTest {
    @Test
    fun tariffRowsThenTheTariffPages() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            // The account card, as the dashboard opens it; its actions tab's tariff condition opens the tariff.
            val bill = Bill(id = "40702810100000000001", name = "Расчётный счёт", codeCurrency = "RUB", value = 1_250_000.5)
            val card = Robolectric.buildActivity(AccountActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AccountActivity::class.java)
                .putExtra("argumentId", "1").putExtra("argumentBill", bill)).setup().get()
            waitUntil("the account's actions") { card.findViewById<android.view.View>(ru.cyritec.account.R.id.txtConditionOver) != null }
            click(card.findViewById(ru.cyritec.account.R.id.txtConditionOver))
            val intent = shadowOf(card).nextStartedActivity
            assertEquals(RateActivity::class.java.name, intent.component?.className)
            tariff(intent)
        } finally {
            server.stop()
        }
    }

    private fun tariff(intent: Intent) {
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
        // The chosen tariff's 12 rows (the account's own tariff has 10 and a footer), shown.
        waitUntil("the chosen tariff's rows") { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMain).let { it.adapter?.itemCount == 12 && "0 ₽ в месяц" in texts(it) } }
    }
}
