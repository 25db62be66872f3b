/*
 * Drives the SMS-informing flow end to end against a bank stand and a PayControl stub.
 * AccountActivity starts SmsActivity, and the test builds that activity itself from the intent it
 * captured. The account's row opens a phone sheet, where a phone and an action are filled in and
 * saved. The tariff box is then checked and the settings saved. Finally the bank stand is polled
 * until the phone appears in the account's SMS settings.
 */
package ru.cyritec.account

import android.content.Intent
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pcstub.PayControlServer
import ru.cyritec.account.presentation.activity.AccountActivity
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.sms.presentation.activity.SmsActivity
import ru.cyritec.sms.presentation.fragment.SmsSheetFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.CardSmsSteps
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.tap
import ru.cyritec.testing.PayControlSteps.waitUntil

/**
 * K13: from the account card's actions the user opens SMS informing, adds a phone with an action
 * and saves: the settings go to the bank as a document, signed and sent with the key (PayControl),
 * and the bank applies them to the account.
 */
@RunWith(AppTestRunner::class)
class K13AccountSmsSettingsTest {
    @Test
    fun smsSettingsAreSignedAndApplied() {
        val bank = BankStand.start()
        // Both servers run for the whole test and are stopped in the finally block, so a failed
        // assertion does not leave them running.
        val pc = PayControlServer.start(0)
        try {
            CardSmsSteps.signedInWithKey(bank, pc)
            // The account number here is also the tag of the row's checkbox and part of the bank
            // URLs polled at the end, so all three must match.
            val bill = Bill(id = "40702810100000000001", name = "Расчётный счёт", codeCurrency = "810", value = 1_250_000.5)
            // The "argumentId" of "1" matches the companies/1 path that the final check queries.
            val intent = Intent(RuntimeEnvironment.getApplication(), AccountActivity::class.java)
                .putExtra("argumentId", "1").putExtra("argumentBill", bill)
            val account = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
            // The actions are loaded asynchronously, so the test polls for txtSms rather than
            // looking it up at once.
            waitUntil("the account's actions", 20) { account.findViewById<View>(R.id.txtSms) != null }
            tap(account.findViewById(R.id.txtSms))
            // Robolectric only records the started intent. The test builds SmsActivity from that
            // same intent so its extras carry over.
            val started = shadowOf(account).nextStartedActivity
            assertEquals(SmsActivity::class.java.name, started.component?.className)

            val sms = Robolectric.buildActivity(SmsActivity::class.java, started).setup().get()
            val rv = sms.findViewById<androidx.recyclerview.widget.RecyclerView>(ru.cyritec.sms.R.id.rvMain)
            // The account has no SMS informing yet: its row is offered collapsed; tapping it adds a phone.
            fun accountRow() = (0 until rv.childCount).map { rv.getChildAt(it) }
                .firstOrNull { it.findViewById<View>(ru.cyritec.sms.R.id.chbMain)?.tag == "40702810100000000001" }
            // The row is looked up again on each poll. Only children currently attached to the
            // RecyclerView are searched, so the row must be bound on screen.
            waitUntil("the account in the SMS list", 20) { accountRow() != null }
            tap(accountRow()!!.findViewById(ru.cyritec.sms.R.id.vTitle))
            // SmsListFragment sits one level down, in the child managers of the activity's
            // fragments.
            val list = sms.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ru.cyritec.sms.presentation.fragment.SmsListFragment>().first()
            // The sheet may be added before its view exists, so the wait also requires a non-null
            // view.
            waitUntil("the phone sheet") { list.childFragmentManager.fragments.any { it is SmsSheetFragment && it.view != null } }
            val sheet = list.childFragmentManager.fragments.first { it is SmsSheetFragment }.requireView()
            // Ten digits are entered without a country code. The final check expects them stored
            // as "+7 (916) 123-45-67".
            sheet.findViewById<EditText>(ru.cyritec.sms.R.id.edtPhone).setText("9161234567")
            sheet.findViewById<android.widget.CompoundButton>(ru.cyritec.sms.R.id.chbCreditPP).isChecked = true
            waitUntil("the phone accepted") { sheet.findViewById<View>(ru.cyritec.sms.R.id.btnSave).isEnabled }
            tap(sheet.findViewById(ru.cyritec.sms.R.id.btnSave))
            // The tariff terms are accepted, then the settings saved.
            sms.findViewById<android.widget.CompoundButton>(ru.cyritec.sms.R.id.chbTarif).isChecked = true
            waitUntil("save enabled") { sms.findViewById<View>(ru.cyritec.sms.R.id.btnSaveSms).isEnabled }
            tap(sms.findViewById(ru.cyritec.sms.R.id.btnSaveSms))

            fun applied() = PaymentSteps.bankSend(bank, "GET", "${CardSmsSteps.API}/companies/1/accounts/40702810100000000001/notifications/sms")
                .getAsJsonObject("resultObject").getAsJsonArray("smsInfoList").toString()
            // The test passes only once the phone is in smsInfoList and the in-progress endpoint
            // reports isSuccess false. smsInfoList is compared as JSON text, so a substring match
            // is enough.
            waitUntil("the settings applied", 30) { "+7 (916) 123-45-67" in applied() &&
                PaymentSteps.bankSend(bank, "GET", "${CardSmsSteps.API}/companies/1/accounts/40702810100000000001/notifications/sms/in-progress")
                    .getAsJsonObject("resultObject").get("isSuccess").asBoolean.not() }
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
