package ru.cyritec.account

import android.content.Intent
import android.content.DialogInterface
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import ru.cyritec.account.presentation.activity.AccountActivity
import ru.cyritec.account.presentation.fragment.AccountActionFragment
import ru.cyritec.account.presentation.fragment.account_info.AccountInfoSheetFragment
import ru.cyritec.cards.presentation.activity.CardsActivity
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base_interfaces.accounts.convert
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.file_cabinet.presentation.activity.RestrictionsActivity
import ru.cyritec.testing.StatementsSteps.parcelled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.MainPageSteps.waitUntil
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.StatementsSteps.fragments

/** M9: the account card shows the account's balance and its operations, fetched through a statement from the bank, and opens its restrictions. */
@RunWith(AppTestRunner::class)
class M9AccountCardTest {
    @Test
    fun accountCardShowsBalanceAndOperations() {
        val server = BankStand.start()
        try {
            // Today's operation of the account (the card's default period is today).
            server.state().addOperation("40702810300000000003", 7_000.0, true, "ООО \"Заказчик\"", "7710000001", "Оплата по счёту № 9")
            SignIn.signIn()
            // As the dashboard opens it: the company id and the account's Bill, converted from the bank's account (with its restrictions).
            val di = DI { extend(KodeinDI.appDi); import(accountModule) }
            val account = runBlocking { di.direct.instance<AccountRepoImpl>().getAccountsList("2") }.first { it.number == "40702810300000000003" }
            val intent = Intent(RuntimeEnvironment.getApplication(), AccountActivity::class.java)
                .putExtra("argumentId", "2").putExtra("argumentBill", parcelled(account.convert()!!))
            val activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
            waitUntil("the account card", { tree(activity.window.decorView) }) { texts(activity).any { "310 450,00" in it } }
            // Its operations tab (the account's operation, through a statement) and its actions tab.
            waitUntil("the account's operation", { texts(activity) }) { "ООО \"Заказчик\"" in texts(activity) }
            // The row's menu buttons sit in llLeft / llRight, where the adapter finds and wires them.
            assertTrue(activity.findViewById<View>(R.id.btnShare).hasOnClickListeners())
            assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Account list title", "Account action title")))
            // The restrictions warning opens the account's restrictions.
            click(activity.findViewById(R.id.txtWarning))
            val restrictions = shadowOf(activity).nextStartedActivity
            assertEquals(RestrictionsActivity::class.java.name, restrictions.component?.className)
            assertEquals("40702810300000000003", restrictions.getParcelableExtra<Bill>("argumentExtraId")?.id)
        } finally {
            server.stop()
        }
    }

    /** Renaming reaches the bank and the title; the requisites sheet shows its QR and shares the bank's text; the cards link opens the account's cards. */
    @Test
    fun renameRequisitesAndCardsLink() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            val number = "40702810600000000006"
            // A ruble card account as the dashboard converts it: currency code 810 (the QR), two cards.
            val bill = Bill(id = number, name = "Карточный счёт", codeCurrency = "810", tin = "7701234560", rrc = "770101001",
                value = 95_000.0, isCard = true, cardAmount = 2)
            val intent = Intent(RuntimeEnvironment.getApplication(), AccountActivity::class.java)
                .putExtra("argumentId", "1").putExtra("argumentBill", bill)
            val screen = Robolectric.buildActivity(AccountActivity::class.java, intent).setup()
            val activity = screen.get()
            waitUntil("the account card", { texts(activity) }) { texts(activity).any { "95 000,00" in it } }
            // Rename: the bank holds the new name, the toolbar shows it.
            click(activity.findViewById(R.id.txtRenameAccount))
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            (PaymentSteps.find(dialog.window!!.decorView) { it is EditText } as EditText).setText("Карты сотрудников")
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
            val name = { bankSend(server, "GET", "/vbo-api/api/v2/companies/1/accounts/$number/name").getAsJsonObject("resultObject").getAsJsonArray("value")[0].asJsonObject["accountName"].asString }
            waitUntil("the new name", { texts(activity) }) { "Карты сотрудников" in texts(activity) }
            assertEquals("Карты сотрудников", name())
            // Requisites: the rows are shown and the QR drawn, then Share hands on the bank's requisites text with the QR image.
            click(activity.findViewById(R.id.txtAbout))
            fun sheet() = fragments(activity).filterIsInstance<AccountInfoSheetFragment>().firstOrNull()?.view
            waitUntil("the requisites QR") { sheet()?.findViewById<View>(R.id.clButtons)?.visibility == View.VISIBLE }
            waitUntil("the requisites' rows") { texts(sheet()!!.findViewById<View>(R.id.rvInfo)).any { "770101001" in it } }
            click(sheet()!!.findViewById(R.id.btnShare))
            val started = shadowOf(activity)
            waitUntil("the share") { started.peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
            val share = started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(text, "Счёт: $number" in text && "ИНН: 7701234560" in text)
            assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM))
            // The cards link opens the account's cards.
            click(activity.findViewById(R.id.txtCards))
            val cards = started.nextStartedActivity
            assertEquals(CardsActivity::class.java.name, cards.component?.className)
            assertEquals(number, cards.getParcelableExtra<Bill>("argumentExtraId")?.id)
            // The open requisites sheet, recreated with its screen (rotation, restore), closes itself: its account and listener did not survive.
            screen.recreate()
            waitUntil("the account card again", { texts(screen.get()) }) { texts(screen.get()).any { "95 000,00" in it } }
            assertTrue(fragments(screen.get()).none { it is AccountInfoSheetFragment })
        } finally {
            server.stop()
        }
    }

    /** The sheet follows the shown tab's list: at the peek, a drag up on that list opens the sheet, after a tab change too. */
    @Test
    fun sheetFollowsTheShownTabsList() {
        val server = BankStand.start()
        try {
            // A row in the operations list: on an empty list the pull-to-refresh turns itself off and lets the list past it.
            server.state().addOperation("40702810600000000006", 7_000.0, true, "ООО \"Заказчик\"", "7710000001", "Оплата по счёту № 9")
            SignIn.signIn()
            val bill = Bill(id = "40702810600000000006", name = "Карточный счёт", codeCurrency = "810", value = 95_000.0)
            val intent = Intent(RuntimeEnvironment.getApplication(), AccountActivity::class.java)
                .putExtra("argumentId", "1").putExtra("argumentBill", bill)
            val activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
            waitUntil("the account's operation", { texts(activity) }) { "ООО \"Заказчик\"" in texts(activity) }
            val sheet = BottomSheetBehavior.from(activity.findViewById<View>(R.id.vpMain))
            // A finger on [list] moves [dy] px through the window, staying over the list, then lifts.
            fun drag(list: View, dy: Int) {
                val at = IntArray(2).also { list.getLocationInWindow(it) }
                val t = SystemClock.uptimeMillis()
                (0..11).forEach { i ->
                    val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                    val e = MotionEvent.obtain(t, t + i * 16, action, at[0] + list.width / 2f, at[1] + 100f + dy * minOf(i, 10) / 10f, 0)
                    activity.window.decorView.dispatchTouchEvent(e)
                    e.recycle()
                }
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            }
            val tabs = activity.findViewById<TabLayout>(R.id.tlMain)
            for (tab in listOf(1, 0)) {
                click(tabs.getTabAt(tab)!!.view)
                // The pager slides to the page while the screen draws its frames.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                activity.window.decorView.draw(Canvas())
                val list = if (tab == 1) fragments(activity).filterIsInstance<AccountActionFragment>().single().requireView()
                    else activity.findViewById(R.id.rvMain)
                assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
                drag(list, -90)
                assertEquals("tab $tab", BottomSheetBehavior.STATE_EXPANDED, sheet.state)
                drag(list, 90)
            }
        } finally {
            server.stop()
        }
    }

    /** A list load whose items report an error ends in that error, not in DONE posted over it. */
    @Test
    fun failedListLoadStaysInError() {
        val vm = object : BaseListViewModel<String, Any>() {
            override suspend fun onLoadItems(replace: Boolean) = changeState(Status.ERROR, true, Exception("Счёт не найден"))
        }
        runBlocking(Dispatchers.IO) { vm.onLoaded(true) }
        ShadowLooper.idleMainLooper()
        assertEquals(Status.ERROR, vm.status.value)
    }
}
