package ru.cyritec.cards

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.cards.presentation.activity.CardsActivity
import ru.cyritec.cards.presentation.fragment.OperationsFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.MainPageSteps.waitUntil
import ru.cyritec.testing.FxnSteps
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.StatementsSteps.fragments
import ru.cyritec.testing.StatementsSteps.openCards

/** M11: the cards of a card account (two: the pager) are fetched from the bank and shown. */
@RunWith(AppTestRunner::class)
class M11CardsTest {
    @Test
    fun cardAccountShowsItsCards() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            val intent = cardsIntent()
            val activity = Robolectric.buildActivity(CardsActivity::class.java, intent).setup().get()
            waitUntil("the cards", { tree(activity.window.decorView) }) { "4276 **** **** 1234" in texts(activity) }
            // Both cards of the account, each with its holder.
            assertTrue(texts(activity).containsAll(listOf("5469 **** **** 5678", "IVANOV IVAN")))
            assertTrue(texts(activity).any { it.startsWith("Petrova Maria") })
        } finally {
            server.stop()
        }
    }

    /** Paging to the next card shows that card's details in the toolbar and its own operations (the first card's purchase goes). */
    @Test
    fun pagingShowsEachCardsOperationsAndInfo() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            val intent = cardsIntent()
            // The first card's page: its holder and its purchase.
            val activity = openCards(intent) { it.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarExtra)?.title?.toString() == "IVANOV IVAN" }
            val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarExtra)
            val list = fragments(activity).filterIsInstance<OperationsFragment>().single().requireView().findViewById<RecyclerView>(R.id.rvMain)
            FxnSteps.waitUntil("the first card's operations") { "АЗС № 12" in FxnSteps.texts(list) }
            // The user swipes to the second card.
            activity.findViewById<ViewPager>(R.id.vpTop).currentItem = 1
            // Its operations, fetched for that card: none, so the list holds the empty row alone.
            FxnSteps.waitUntil("the second card's operations") {
                toolbar.title?.toString() == "PETROVA MARIA" && list.adapter?.itemCount == 1 && list.adapter?.getItemViewType(0) == TypeItem.EMPTY.ordinal
            }
            assertTrue(FxnSteps.texts(list).none { "АЗС № 12" in it })
            assertEquals("5469 **** **** 5678", toolbar.subtitle.toString())
        } finally {
            server.stop()
        }
    }

    /** As AccountActivity.openCards hands it on: the card account's Bill and the company id. */
    private fun cardsIntent() = Intent(RuntimeEnvironment.getApplication(), CardsActivity::class.java)
        .putExtra("argumentExtraId", Bill(id = "40702810600000000006", name = "Карточный счёт", codeCurrency = "RUB",
            value = 95_000.0, isCard = true, cardAmount = 2))
        .putExtra("argumentId", "1")
}
