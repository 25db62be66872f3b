package ru.cyritec.cards

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.cards.presentation.activity.CardsActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.MainPageSteps.waitUntil
import ru.cyritec.testing.SignIn

/** M11: the cards of a card account (two: the pager) are fetched from the bank and shown. */
@RunWith(AppTestRunner::class)
class M11CardsTest {
    @Test
    fun cardAccountShowsItsCards() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            // As AccountActivity.openCards hands it on: the account's Bill and the company id.
            val bill = Bill(id = "40702810600000000006", name = "Карточный счёт", codeCurrency = "RUB", value = 95_000.0,
                isCard = true, cardAmount = 2)
            val intent = Intent(RuntimeEnvironment.getApplication(), CardsActivity::class.java)
                .putExtra("argumentExtraId", bill).putExtra("argumentId", "1")
            val activity = Robolectric.buildActivity(CardsActivity::class.java, intent).setup().get()
            waitUntil("the cards", { tree(activity.window.decorView) }) { "4276 **** **** 1234" in texts(activity) }
            // Both cards of the account, each with its holder.
            assertTrue(texts(activity).containsAll(listOf("5469 **** **** 5678", "IVANOV IVAN")))
            assertTrue(texts(activity).any { it.startsWith("Petrova Maria") })
        } finally {
            server.stop()
        }
    }
}
