package ru.cyritec.cards

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.accounts.convert
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base_interfaces.page.BasePage
import ru.cyritec.cards.presentation.activity.CardsActivity
import ru.cyritec.cards.presentation.adapter.CardsAdapter
import ru.cyritec.cards.presentation.fragment.OperationsFragment
import ru.cyritec.cards.presentation.fragment.sheet.InfoSheetFragment
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.data_operations.entities.CardOperationsResponse
import ru.cyritec.data_operations.entities.StatisticsResponse
import ru.cyritec.data_operations.mapper.OperationsListConverter
import ru.cyritec.filters.presentation.activity.FiltersMultiActivity
import ru.cyritec.filters.presentation.fragment.FiltersCardsSheetFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.MainPageSteps.waitUntil
import ru.cyritec.testing.FxnSteps
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.StatementsSteps.fragments
import ru.cyritec.testing.StatementsSteps.openCards
import ru.cyritec.testing.StatementsSteps
import ru.cyritec.testing.StatementsSteps.parcelled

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

    /** An account with more cards than the pager takes lists them all; filtered by an owner, that owner's card alone, which opens on its own page when tapped. */
    @Test
    fun manyCardsShowAsAListThatOpensTheTappedCard() {
        val server = BankStand.start()
        try {
            for (n in 1..4) server.state().addCard(CARD_ACCOUNT, if (n == 4) "KOZLOV OLEG" else "OWNER $n", "4276 **** **** 310$n")
            SignIn.signIn()
            // The account as the bank lists it (AccountActivity hands it on): its six cards go past the pager.
            val di = DI { extend(KodeinDI.appDi); import(accountModule) }
            val account = runBlocking { di.direct.instance<AccountRepoImpl>().getAccountsList("1") }.first { it.number == CARD_ACCOUNT }
            val intent = Intent(RuntimeEnvironment.getApplication(), CardsActivity::class.java)
                .putExtra("argumentExtraId", parcelled(account.convert()!!)).putExtra("argumentId", "1")
            val activity = Robolectric.buildActivity(CardsActivity::class.java, intent).setup().get()
            val list = { fragments(activity).firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.rvMain) } }
            FxnSteps.waitUntil("the list of cards") { list()?.adapter?.itemCount == 6 }
            val cards = list()!!.adapter as CardsAdapter
            cards.setFilter("")
            // The user filters by one owner (the FindView's filter button): the bank lists that owner's card alone.
            FxnSteps.click(activity.findViewById(R.id.btnFilters))
            val sheet = { fragments(activity).filterIsInstance<FiltersCardsSheetFragment>().lastOrNull()?.view }
            FxnSteps.waitUntil("the filter sheet") { sheet() != null }
            FxnSteps.click(sheet()!!.findViewById(R.id.fvUsers))
            val toList = shadowOf(activity).nextStartedActivityForResult
            val owners = Robolectric.buildActivity(FiltersMultiActivity::class.java, toList.intent).setup().get()
            FxnSteps.waitUntil("the owners") { FxnSteps.viewWithText(owners.window.decorView, "KOZLOV OLEG") != null }
            FxnSteps.tickRow(owners, "KOZLOV OLEG")
            FxnSteps.click(owners.findViewById(R.id.btnSave))
            shadowOf(activity).receiveResult(toList.intent, shadowOf(owners).resultCode, shadowOf(owners).resultIntent)
            FxnSteps.waitUntil("the sheet's choice") { "KOZLOV OLEG" in FxnSteps.texts(sheet()!!) }
            FxnSteps.click(sheet()!!.findViewById(R.id.btnSave))
            FxnSteps.waitUntil("the owner's card alone") { list()?.adapter?.itemCount == 1 && "4276 **** **** 3104" in FxnSteps.shown() }
            // The adapter's search runs over the cards the bank listed last.
            cards.setFilter("OWNER")
            FxnSteps.waitUntil("no other owner's card") { cards.itemCount == 0 }
            cards.setFilter("")
            FxnSteps.waitUntil("the owner's card again") { cards.itemCount == 1 }
            StatementsSteps.tapRow("4276 **** **** 3104", R.id.clMain)
            FxnSteps.waitUntil("the tapped card's page") {
                activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarExtra)?.title?.toString() == "KOZLOV OLEG"
            }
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

    /** A customs account's card is a custom card: its About lists the bank's card info (plan, type, limit, informing), not the account's requisites. */
    @Test
    fun customCardInfoComesFromTheBank() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            val activity = openCustomsCards()
            val app = activity.application
            FxnSteps.waitUntil("the card's actions") { app.getString(R.string.cards_menu_about) in FxnSteps.shown() }
            FxnSteps.tap(app.getString(R.string.cards_menu_about))
            FxnSteps.waitUntil("the card's info") { "Таможенные карты" in aboutRows(activity).values }
            val rows = aboutRows(activity)
            assertEquals(app.getString(R.string.card_info_status_1), rows[app.getString(R.string.card_info_status)])
            assertEquals(app.getString(R.string.card_info_type_5), rows[app.getString(R.string.account_info_type)])
            assertTrue(rows.toString(), rows[app.getString(R.string.account_info_limit)]!!.startsWith("30 000,00"))
            assertEquals("+79161234567", rows[app.getString(R.string.account_info_sms)])
            assertEquals(app.getString(R.string.account_info_not_add), rows[app.getString(R.string.account_info_email)])
            // The custom card's number title, and none of the account's requisites.
            assertTrue(rows.toString(), app.getString(R.string.card_info_number_card_hd) in rows && app.getString(R.string.account_info_inn) !in rows)
        } finally {
            server.stop()
        }
    }

    /** The actions follow the card's status: an active card offers About and informing; a blocked one, with its warning, About alone, whose Share hands on the bank's requisites text. */
    @Test
    fun cardActionsFollowTheCardsStatus() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            val activity = openCustomsCards()
            val about = activity.getString(R.string.cards_menu_about)
            val informing = activity.getString(R.string.cards_menu_info)
            FxnSteps.waitUntil("the active card's actions") { FxnSteps.shown().containsAll(listOf(about, informing)) }
            activity.findViewById<ViewPager>(R.id.vpTop).currentItem = 1
            FxnSteps.waitUntil("the blocked card's actions") {
                FxnSteps.shown().let { activity.getString(R.string.cards_page_error_blocking) in it && "SIDOROV SERGEY" in it && about in it && informing !in it }
            }
            FxnSteps.tap(about)
            FxnSteps.waitUntil("the blocked card's info") { aboutRows(activity)[activity.getString(R.string.card_info_status)] == activity.getString(R.string.card_info_status_2) }
            // Share ends the sheet's list: reading the rows scrolls down to it, as the user does.
            aboutRows(activity)
            FxnSteps.click(aboutSheet(activity)!!.findViewById(R.id.btnMain))
            FxnSteps.waitUntil("the share") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
            val text = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(text, "Счёт: 40802810700000000007" in text && "ИНН: 770312345678" in text)
        } finally {
            server.stop()
        }
    }

    /** A card statement with its own statistics keeps their opening and closing balances and overdraft apart from the incoming sum. */
    @Test
    fun nestedStatisticsKeepTheirBalances() {
        val stats = StatisticsResponse("01.11.2024", "30.11.2024", 300.0, 500.0, "4276000000001234", "40817810000000000001", "RUB", 50.0,
            1_000.0, 1_200.0, "ООО Ромашка", "Иван", "Петров", "Сергеевич", "Москва", 0.0, "Отделение", "Активна", 10_000.0, "Бизнес",
            0.0, 0.0, 0.0, 0.0, 1_000.0, 1_200.0, 300.0, 500.0)
        val total = OperationsListConverter.responseToCardOperations(
            CardOperationsResponse(stats, BasePage(), null, null, null, null, null, null, null, null, null, 4)).statistics!!
        assertEquals(listOf(1_000.0, 1_200.0, 50.0, 500.0), listOf(total.beginingBalance, total.endingBalance, total.overDraft, total.arrive))
    }

    /** The customs card account of company 3 as the bank lists it (AccountActivity hands it on), its cards' actions tab open. */
    private fun openCustomsCards(): CardsActivity {
        val di = DI { extend(KodeinDI.appDi); import(accountModule) }
        val account = runBlocking { di.direct.instance<AccountRepoImpl>().getAccountsList("3") }.first { it.number == "40802810700000000007" }
        val intent = Intent(RuntimeEnvironment.getApplication(), CardsActivity::class.java)
            .putExtra("argumentExtraId", parcelled(account.convert()!!)).putExtra("argumentId", "3")
        val activity = openCards(intent) { "2200 **** **** 7007" in FxnSteps.shown() }
        val tabs = activity.findViewById<TabLayout>(R.id.tlMain)
        FxnSteps.waitUntil("the card page") { tabs.tabCount == 2 }
        tabs.getTabAt(1)!!.select()
        return activity
    }

    private fun aboutSheet(activity: FragmentActivity): View? = fragments(activity).filterIsInstance<InfoSheetFragment>().lastOrNull()?.view

    /** The About sheet's rows as shown, title to value: those on screen, then those the user scrolls down to. */
    private fun aboutRows(activity: FragmentActivity): Map<String, String> {
        val rows = aboutSheet(activity)?.findViewById<RecyclerView>(R.id.rvInfo) ?: return emptyMap()
        fun shown() = (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.findViewById<View>(R.id.txtTitle) != null }
            .associate { it.findViewById<TextView>(R.id.txtTitle).text.toString() to it.findViewById<TextView>(R.id.txtContent).text.toString() }
        fun scrolledTo(position: Int): Map<String, String> {
            rows.scrollToPosition(position)
            FxnSteps.waitUntil("the sheet scrolled", 2_000) { !rows.isLayoutRequested }
            return shown()
        }
        return scrolledTo(0) + scrolledTo((rows.adapter?.itemCount ?: 1) - 1)
    }

    private companion object {
        const val CARD_ACCOUNT = "40702810600000000006"
    }

    /** As AccountActivity.openCards hands it on: the card account's Bill and the company id. */
    private fun cardsIntent() = Intent(RuntimeEnvironment.getApplication(), CardsActivity::class.java)
        .putExtra("argumentExtraId", Bill(id = "40702810600000000006", name = "Карточный счёт", codeCurrency = "RUB",
            value = 95_000.0, isCard = true, cardAmount = 2))
        .putExtra("argumentId", "1")
}
