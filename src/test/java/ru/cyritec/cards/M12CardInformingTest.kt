/*
 * Drives the card SMS and e-mail informing flow end to end under Robolectric, against local bank
 * and PayControl stubs that are started here and stopped in the finally block. The test signs in
 * with a key and opens the cards screen for a card account. From the card's actions it follows the
 * recorded intent into the informing screen and fills both contact sheets. After saving, it reads
 * the bank's stored operations and the card's informing settings. Last, it checks that the result
 * dialog's document button opens the print form for that same request.
 */
package ru.cyritec.cards

import android.content.Intent
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pcstub.PayControlServer
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.cards.presentation.activity.CardInfoMakeActivity
import ru.cyritec.cards.presentation.activity.CardsActivity
import ru.cyritec.cards.presentation.fragment.CardMakeInfoFragment
import ru.cyritec.cards.presentation.fragment.sheet.InfoMakeSheetFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.CardSmsSteps
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.clickText
import ru.cyritec.testing.PaymentSteps.tap
import ru.cyritec.testing.PaymentSteps.texts
import ru.cyritec.testing.PaymentSteps.waitUntil

/**
 * M12: from a card's actions the user opens its SMS / e-mail informing, switches e-mail on with an
 * address and SMS on with a phone and saves: the bank holds the informing request, handed to PayControl
 * for the key's signature, and the result dialog opens the request's print form.
 */
@RunWith(AppTestRunner::class)
class M12CardInformingTest {
    @Test
    fun cardEmailInformingIsSentForSignature() {
        // The bank stub must be running before sign-in and before any screen loads, because every
        // step below reads from it.
        val bank = BankStand.start()
        // Both stubs are stopped in the finally block, so a failed assertion does not leave them
        // running for the next test.
        val pc = PayControlServer.start(0)
        try {
            // A signed-in session with a key is needed here, because the save at the end hands the
            // request to PayControl for signing.
            CardSmsSteps.signedInWithKey(bank, pc)
            // As AccountActivity.openCards hands it on (the card account of company 1, two cards: the pager).
            val bill = Bill(id = "40702810600000000006", name = "Карточный счёт", codeCurrency = "RUB", value = 95_000.0,
                isCard = true, cardAmount = 2)
            // The extras use the keys that CardsActivity reads: the account under
            // "argumentExtraId" and the company id under "argumentId".
            val intent = Intent(RuntimeEnvironment.getApplication(), CardsActivity::class.java)
                .putExtra("argumentExtraId", bill).putExtra("argumentId", "1")
            // setup() takes the activity through create, start and resume, so its views exist for
            // the waits below.
            val cards = Robolectric.buildActivity(CardsActivity::class.java, intent).setup().get()
            // The cards load from the bank, so this wait gets a longer limit of 20 instead of the
            // default.
            waitUntil("the cards", 20) { "4276 **** **** 1234" in texts(cards) }
            // Selecting tab 1 brings up the informing action checked on the next line.
            cards.findViewById<TabLayout>(R.id.tlMain).getTabAt(1)!!.select()
            val informing = cards.getString(R.string.cards_menu_info)
            waitUntil("the card's actions") { informing in texts(cards) }
            // Robolectric records the started activity instead of launching it, so it is read back
            // from the shadow next.
            clickText(cards.window.decorView, informing)

            val started = shadowOf(cards).nextStartedActivity
            assertEquals(CardInfoMakeActivity::class.java.name, started.component?.className)
            // The card from the intent supplies the cardId for the informing URL queried later.
            val card = started.getParcelableExtra<ru.cyritec.base_interfaces.card.Card>("cardId")!!
            // Building from the recorded intent gives the new activity exactly the extras that
            // CardsActivity sent.
            val make = Robolectric.buildActivity(CardInfoMakeActivity::class.java, started).setup().get()
            val screen = await<CardMakeInfoFragment>(make, R.id.nav_base_host_fragment)
            // Either the save label or the add label means the informing screen has finished
            // loading, so both are accepted.
            waitUntil("the card's informing") { texts(make).any { it == make.getString(R.string.cards_info_make_save) || it == make.getString(R.string.cards_info_make_add) } }
            // E-mail on: there is no address yet, so the address sheet opens.
            tap(screen.requireView().findViewById(R.id.swEmail))
            // The view != null check makes sure requireView() on the next lines does not throw
            // while the sheet is still being created.
            waitUntil("the address sheet") { screen.childFragmentManager.fragments.any { it is InfoMakeSheetFragment && it.view != null } }
            val sheet = screen.childFragmentManager.fragments.first { it is InfoMakeSheetFragment } as InfoMakeSheetFragment
            sheet.requireView().findViewById<EditText>(R.id.edtValue).setText("buh@romashka.ru")
            tap(sheet.requireView().findViewById(R.id.btnSave))
            waitUntil("the address shown") { "buh@romashka.ru" in texts(make) }
            // SMS on: the number sheet takes a phone through its mask.
            tap(screen.requireView().findViewById(R.id.swSms))
            val numberTitle = make.getString(R.string.cards_info_make_value_sms)
            // The address sheet may still be in the fragment list, so the number sheet is told
            // apart by its title text. It is looked up again on each call because the list
            // changes.
            fun numberSheet() = screen.childFragmentManager.fragments.filterIsInstance<InfoMakeSheetFragment>()
                .firstOrNull { it.view?.let { v -> numberTitle in texts(v) } == true }
            waitUntil("the number sheet") { numberSheet() != null }
            // Only the bare digits are typed; the sheet's mask adds the formatting.
            numberSheet()!!.requireView().findViewById<EditText>(R.id.edtValue).setText("9161234567")
            tap(numberSheet()!!.requireView().findViewById(R.id.btnSave))
            val sms = screen.requireView().findViewById<TextView>(R.id.tvSmsValue)
            // The shown value carries the mask's separators and prefix. It is reduced to digits,
            // and only its ending is compared.
            waitUntil("the number shown") { sms.text.filter { it.isDigit() }.endsWith("9161234567") }
            assertTrue(screen.requireView().findViewById<CompoundButton>(R.id.swSms).isChecked)
            tap(screen.requireView().findViewById(R.id.btnSave))

            // The result dialog (CardMakeInfoFragment.showSuccessDialog) offers the request's print form.
            val toDocument = make.getString(R.string.operation_menu_document)
            // The dialog is recognised by its document-button text rather than by type; saving
            // goes through the bank, hence the limit of 20.
            waitUntil("the request saved", 20) {
                ShadowDialog.getShownDialogs().any { d -> d.isShowing && d.window?.decorView?.let { toDocument in texts(it) } == true }
            }
            // first throws if none of the listed operations has the informing-request type, which
            // fails the test.
            val request = CardSmsSteps.bankOperations(bank, 1).first { it.getAsJsonObject("type").get("value").asString == "Заявление на информирование по карте" }
            assertEquals("Новый", request.getAsJsonObject("status").get("value").asString)
            // The bank's stored informing settings for this card on the card account.
            val info = PaymentSteps.bankSend(bank, "GET", "${CardSmsSteps.API}/companies/1/accounts/40702810600000000006/cards/${card.cardId}/inform")
            // The card takes the address once the request is signed and executed, not before.
            assertEquals("", info.getAsJsonObject("resultObject").get("email").asString)
            // The dialog's document button opens the request's print form.
            clickText(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView, toDocument)
            val print = shadowOf(make).nextStartedActivity
            assertEquals(PrintFormActivity::class.java.name, print.component?.className)
            // single() also fails if the print request carries more than one item, so exactly the
            // saved request is printed.
            assertEquals(request.get("id").asLong,
                print.getParcelableExtra<PrintFromRequest>(PrintFormActivity.ARGUMENT_REQUEST)!!.items.single().documentId)
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
