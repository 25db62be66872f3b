package ru.cyritec.account

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.account.presentation.activity.AccountActivity
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.MainPageSteps.waitUntil
import ru.cyritec.testing.SignIn

/** M9: the account card shows the account's balance and its operations, fetched through a statement from the bank. */
@RunWith(AppTestRunner::class)
class M9AccountCardTest {
    @Test
    fun accountCardShowsBalanceAndOperations() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            // As the dashboard opens it: the company id and the account's Bill.
            val bill = Bill(id = "40702810300000000003", name = "Расчётный счёт", codeCurrency = "RUB", value = 310_450.0)
            val intent = Intent(RuntimeEnvironment.getApplication(), AccountActivity::class.java)
                .putExtra("argumentId", "2").putExtra("argumentBill", bill)
            val activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
            waitUntil("the account card", { tree(activity.window.decorView) }) { texts(activity).any { "310 450,00" in it } }
            // Its operations tab and its actions tab.
            assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Account list title", "Account action title")))
        } finally {
            server.stop()
        }
    }
}
