/*
 * Checks that a card's About sheet lists the card account's requisites and that a long press
 * copies a row's value. The account is loaded from the bank stub through the app's own account
 * repository, converted and passed to CardsActivity the way the accounts screen does. The test
 * then opens the card's actions, waits for the requisites list and finds the card-number row. It
 * checks that the shown number contains dots, while the clipboard receives it without them.
 */
package ru.cyritec.cards

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.accounts.convert
import ru.cyritec.cards.presentation.activity.CardsActivity
import ru.cyritec.cards.presentation.fragment.sheet.InfoSheetFragment
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.MainPageSteps
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.StatementsSteps.fragments
import ru.cyritec.testing.StatementsSteps.openCards
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.StatementsSteps.parcelled

/**
 * S9: a card's requisites (its actions' About) list the card account's details; a long press on a
 * row copies its value, the account number without its separating dots.
 */
@RunWith(AppTestRunner::class)
class S9RequisitesInfoTest {
    @Test
    fun requisitesRowIsCopied() {
        val server = BankStand.start()
        try {
            // Sign-in must come first, because the repository call below goes to the bank as the
            // signed-in user.
            SignIn.signIn()
            val app = RuntimeEnvironment.getApplication()
            // The card account as AccountActivity.openCards hands it on, with the bank's requisites.
            val di = DI { extend(KodeinDI.appDi); import(accountModule) }
            // Taking the account from the bank, instead of building it by hand, gives it the
            // requisites that the sheet lists later.
            val account = runBlocking { di.direct.instance<AccountRepoImpl>().getAccountsList("1") }.first { it.number == "40702810600000000006" }
            // convert() returns a nullable value, and !! makes the test fail early if this account
            // cannot be converted.
            val intent = Intent(app, CardsActivity::class.java).putExtra("argumentExtraId", parcelled(account.convert()!!)).putExtra("argumentId", "1")
            val activity = openCards(intent) { "4276 **** **** 1234" in shown() }
            val tabs = activity.findViewById<TabLayout>(R.id.tlMain)
            // Two tabs mean the card page has been built; selecting a tab before that would find
            // nothing.
            waitUntil("the card page") { tabs.tabCount == 2 }
            // The card's actions tab, then About.
            click((tabs.getChildAt(0) as ViewGroup).getChildAt(1))
            val about = app.getString(R.string.cards_menu_about)
            waitUntil("the card's actions") { about in shown() }
            tap(about)
            fun sheet() = fragments(activity).filterIsInstance<InfoSheetFragment>().firstOrNull()?.view
            // Rows arrive asynchronously, so the wait lasts until the tax number appears in the
            // sheet's texts.
            waitUntil("the requisites") { sheet()?.let { MainPageSteps.texts(it).any { t -> t.contains("7701234560") } } == true }
            val rows = sheet()!!.findViewById<RecyclerView>(R.id.rvInfo)
            // Only the RecyclerView's laid-out children are searched, so the number row must be on
            // screen.
            val numberRow = (0 until rows.childCount).map { rows.getChildAt(it) }
                .first { app.getString(R.string.card_info_number_card) in MainPageSteps.texts(it) }
            // The failure message lists the row's texts, so the shown form can be seen when no dot
            // is found.
            assertTrue(MainPageSteps.texts(numberRow).toString(), MainPageSteps.texts(numberRow).any { it.contains('.') })
            numberRow.performLongClick()
            val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
            // The copied text holds the plain 20-digit number, while the row displays it with
            // dots.
            assertEquals("40702810600000000006", clip.getItemAt(0).text.toString())
        } finally {
            server.stop()
        }
    }
}
