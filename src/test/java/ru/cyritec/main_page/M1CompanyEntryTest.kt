/*
 * Robolectric tests of entering a company from the main page against a bank stand. They sign in
 * with a user of several companies or with the operator, who has one, build MainPageActivity, and
 * wait on the fragments nested one level down in child fragment managers. The bank is changed
 * through bankSend between two entries, so the second activity sees the blocked device.
 * CompanyStorage is read to confirm which company was activated.
 */
package ru.cyritec.main_page

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.main_page.presentation.fragments.main.MainPageFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.viewWithText
import ru.cyritec.testing.MainPageSteps.waitUntil
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.main_page.presentation.bottom.HowToConnectServiceDialogFragment
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.AccessBlockedFragment
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.CompanySelectFragment

/** M1: a user of several companies gets the list; the picked company is activated and opened; the only company opens itself; a blocked device gets the blocked sheet. */
@RunWith(AppTestRunner::class)
class M1CompanyEntryTest {
    @Test
    fun severalCompaniesAreListedAndThePickedOneOpens() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            // As MainActivityContract builds it after login.
            val intent = Intent(RuntimeEnvironment.getApplication(), MainPageActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            val activity = Robolectric.buildActivity(MainPageActivity::class.java, intent).setup().get()
            val list = { activity.findViewById<RecyclerView>(R.id.rvMain) }
            // Waits until the list shows the sole proprietor's row, which means the company list
            // has been loaded.
            waitUntil("the company list", { ru.cyritec.testing.MainPageSteps.tree(activity.window.decorView) }) { list()?.let { viewWithText(it, "ИП Петров П.П.") } != null }
            assertTrue(texts(activity).containsAll(listOf("ООО \"Ромашка\"", "ООО \"Лютик\"")))

            // The tap goes to the row's clickable view, not to the text inside it.
            click(rowOf(viewWithText(list(), "ООО \"Лютик\"")!!))
            // Opening is confirmed both by a resumed main page fragment and by the stored company
            // id of the picked company.
            waitUntil("the company opened", { ru.cyritec.testing.MainPageSteps.tree(activity.window.decorView) }) { mainPage(activity) != null && CompanyStorage.companyId == "2" }
            assertEquals("ООО \"Лютик\"", CompanyStorage.getCompanyName())
        } finally {
            server.stop()
        }
    }

    /** A user of one company gets it opened without a list; once the bank blocks this device, the blocked sheet offers the device id to copy. */
    @Test
    fun theOnlyCompanyOpensItselfAndABlockedDeviceGetsTheBlockedSheet() {
        val server = BankStand.start()
        try {
            // Runs before sign-in, so the bank has a record of this device to list and block
            // below.
            ru.cyritec.testing.AuthSteps.deviceId()
            SignIn.signIn("operator")
            val intent = Intent(RuntimeEnvironment.getApplication(), MainPageActivity::class.java)
            val first = Robolectric.buildActivity(MainPageActivity::class.java, intent).setup().get()
            waitUntil("the company opened", { ru.cyritec.testing.MainPageSteps.tree(first.window.decorView) }) { mainPage(first) != null && CompanyStorage.companyId == "1" }
            // Only one company, so no selection fragment may have been shown on the way.
            assertTrue(first.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.none { it is CompanySelectFragment })

            // The user blocks this device (as on the devices screen); the next entry is refused.
            val device = bankSend(server, "GET", "/vbo-api/api/v2/devices").getAsJsonObject("resultObject").getAsJsonArray("devices").single().asJsonObject
            bankSend(server, "POST", "/vbo-api/api/v2/device/block", """{"deviceId":${device["deviceId"].asLong}}""")
            // A fresh activity from the same intent stands for the next entry after the block.
            val page = Robolectric.buildActivity(MainPageActivity::class.java, intent).setup().get()
            // Only a resumed blocked fragment counts; the waits below act on its view.
            fun blocked() = page.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull { it is AccessBlockedFragment && it.isResumed }?.view
            waitUntil("the blocked sheet", { ru.cyritec.testing.MainPageSteps.tree(page.window.decorView) }) { blocked() != null }
            assertTrue(texts(blocked()!!).contains(page.getString(R.string.authorization_access_blocked_title)))
            click(blocked()!!.findViewById(R.id.btnHowTo))
            // The help dialog sits two child-manager levels below the activity.
            fun howTo() = page.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<HowToConnectServiceDialogFragment>().firstOrNull()?.view
            waitUntil("how to unblock") { howTo() != null }
            click(howTo()!!.findViewById(R.id.txtMessage))
            val clip = page.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
            // Tapping the message copies the device id; it must equal the imei the bank holds for
            // this device.
            assertEquals(device["imei"].asString, clip)
        } finally {
            server.stop()
        }
    }

    /**
     * Looks one level down for a MainPageFragment that is resumed, and returns null until one is.
     */
    private fun mainPage(activity: MainPageActivity) =
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it is MainPageFragment && it.isResumed }

    /**
     * Climbs the parents of v until reaching the direct child of the RecyclerView. Returns its
     * vMain view, or the row itself when there is none; v is used as it is if it is already that
     * child.
     */
    private fun rowOf(v: View): View {
        var row = v
        while (row.parent !is RecyclerView) row = row.parent as View
        return row.findViewById(R.id.vMain) ?: row
    }
}
