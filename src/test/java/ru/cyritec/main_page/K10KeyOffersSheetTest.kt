package ru.cyritec.main_page

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand
import ru.cyritec.paycontrol_extensions.data.storage.KeyNotificationStorage
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.paycontrol.presentation.sheet.KeyNotificationSheetFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.viewWithText
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.SignIn

/**
 * K10: entering a company whose user has a key demand waiting at the bank offers the key in a sheet;
 * "remind later" is kept (the next offer says "do not show anymore"), accepting opens the key's issue, and
 * "do not show anymore" is kept: the demand is offered no more.
 */
@RunWith(AppTestRunner::class)
class K10KeyOffersSheetTest {
    /** The company entered from a new main page. */
    private fun enter(): MainPageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainPageActivity::class.java)
        val activity = Robolectric.buildActivity(MainPageActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.rvMain) }
        waitUntil("the company list") { list()?.let { viewWithText(it, "ООО \"Лютик\"") } != null }
        var row: View = viewWithText(list(), "ООО \"Лютик\"")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        click(row.findViewById<View>(R.id.vMain))
        return activity
    }

    /** The company entered, and the key offer shown there. */
    private fun offer(): Pair<MainPageActivity, View> {
        val activity = enter()
        var sheet: View? = null
        waitUntil("the key offer", 30) {
            sheet = (activity.supportFragmentManager.findFragmentByTag("KeyNotificationSheet") as? KeyNotificationSheetFragment)?.view
            sheet != null
        }
        return activity to sheet!!
    }

    @Test
    fun keyDemandIsOfferedOnEntry() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            KeyNotificationStorage.clear() // the choices kept by an earlier run of this test
            var (activity, sheet) = offer()
            val later = { sheet.findViewById<TextView>(R.id.btnLater) }
            assertEquals(activity.getString(R.string.btn_remind_later), later().text.toString())
            click(later())
            val demand = KeyNotificationStorage.getAllDemands().single().demandId.toString()
            waitUntil("the offer put off") { KeyNotificationStorage.getDemandShowStatus(demand) == KeyNotificationStorage.SHOW_LATER }
            activity.finish()

            offer().let { activity = it.first; sheet = it.second }
            assertEquals(activity.getString(R.string.btn_do_not_show_anymore), later().text.toString())
            click(sheet.findViewById(R.id.btnAccept))
            // The one demand, to issue: the key sheet of PayControl (nav 10) for it.
            val issue = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == PayControlActivity::class.java.name }
            assertEquals(10, issue.getIntExtra("nav", 0))
            assertEquals(100, issue.getParcelableExtra<Demand>("demand")!!.demandStatus?.statusId)
            activity.finish()

            // Offered again: "do not show anymore" is kept, and the next entry, with the demand loaded again, offers nothing.
            offer().let { activity = it.first; sheet = it.second }
            click(later())
            waitUntil("the offer turned down") { KeyNotificationStorage.getDemandShowStatus(demand) == KeyNotificationStorage.DO_NOT_SHOW }
            activity.finish()
            KeyNotificationStorage.setupDemands(null) // the demands held in memory: the next entry loads them from the bank
            activity = enter()
            waitUntil("the demands loaded again") { KeyNotificationStorage.getAllDemands().isNotEmpty() && !activity.isProgress() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // past the offer's delay
            assertNull(KeyNotificationStorage.getCurrentDemand())
            assertNull(activity.supportFragmentManager.findFragmentByTag("KeyNotificationSheet"))
        } finally {
            server.stop()
        }
    }
}
