package ru.cyritec.main_page

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.paycontrol.presentation.sheet.KeyNotificationSheetFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.viewWithText
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.SignIn

/** K10: entering a company whose user has a key demand waiting at the bank offers the key in a sheet. */
@RunWith(AppTestRunner::class)
class K10KeyOffersSheetTest {
    @Test
    fun keyDemandIsOfferedOnEntry() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            val intent = Intent(RuntimeEnvironment.getApplication(), MainPageActivity::class.java)
            val activity = Robolectric.buildActivity(MainPageActivity::class.java, intent).setup().get()
            val list = { activity.findViewById<RecyclerView>(R.id.rvMain) }
            waitUntil("the company list") { list()?.let { viewWithText(it, "ООО \"Лютик\"") } != null }
            var row: View = viewWithText(list(), "ООО \"Лютик\"")!!
            while (row.parent !is RecyclerView) row = row.parent as View
            click(row.findViewById<View>(R.id.vMain))
            waitUntil("the key offer", 30) {
                activity.supportFragmentManager.findFragmentByTag("KeyNotificationSheet").let { it is KeyNotificationSheetFragment && it.view != null }
            }
        } finally {
            server.stop()
        }
    }
}
