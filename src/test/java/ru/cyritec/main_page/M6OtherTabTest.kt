/*
 * One Robolectric test walks the Other tab of an opened company: it waits for the signed-in user's
 * full name, then clicks each link and checks the intent it started. Started activities are read
 * from Robolectric's queue, so the queue is drained first, and each later read consumes one intent
 * in click order. The branches link needs the points first: Robolectric does not run a started
 * service by itself, so the test runs MapService by hand and clicks again until the points screen
 * opens. The contacts link is checked by the fragment it shows, not by a started activity.
 */
package ru.cyritec.main_page

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.cyritec.authority.presentation.activity.call.CallFragment
import ru.cyritec.authority.presentation.fragment.map.PointsPageActivity
import ru.cyritec.authority.service.MapService
import ru.cyritec.contractors.presentation.ContractorsActivity
import ru.cyritec.notification.presentation.main.NotificationMainActivity
import ru.cyritec.authority.presentation.activity.about.AboutActivity
import ru.cyritec.currencies.presentation.activity.CurrenciesActivity
import ru.cyritec.main_page.presentation.fragments.other.fragment.OtherInfoFragment
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment

/** M6: the Other tab shows the signed-in user and opens its links (rates, about, contractors, push settings, branches, contacts) and the PayControl QR scanner. */
@RunWith(AppTestRunner::class)
class M6OtherTabTest {
    @Test
    fun otherTabShowsTheUserAndOpensItsLinksAndTheQrScanner() {
        val server = BankStand.start()
        try {
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            val shown = { tree(page.window.decorView) }
            click(page.findViewById(R.id.other))
            val other = { page.shownFragment(OtherInfoFragment::class.java)?.view }
            ShellSteps.settle("the Other tab with the user's name", shown) {
                other()?.findViewById<TextView>(R.id.txtTitleProfile)?.text?.toString() == "Иванов Иван Иванович"
            }

            // Each call consumes one queued intent, so the checks below must follow the clicks one
            // for one.
            fun started(): Intent = shadowOf(page).nextStartedActivity
            while (shadowOf(page).nextStartedActivity != null) Unit
            click(other()!!.findViewById<View>(R.id.clCurrencyContainer))
            assertEquals(CurrenciesActivity::class.java.name, started().component?.className)
            click(other()!!.findViewById<View>(R.id.clAboutContainer))
            assertEquals(AboutActivity::class.java.name, started().component?.className)
            click(other()!!.findViewById<View>(R.id.cvQr))
            val scan = started()
            assertEquals(PayControlActivity::class.java.name, scan.component?.className)
            // A missing extra would read as 0, so this checks that the QR link sets the navigation
            // value explicitly.
            assertEquals(PayControlActivity.NAVIGATION_QR_VALUE, scan.getIntExtra(PayControlActivity.NAVIGATION_PARAM, 0))
            click(other()!!.findViewById<View>(R.id.clContractorsContainer))
            assertEquals(ContractorsActivity::class.java.name, started().component?.className)
            click(other()!!.findViewById<View>(R.id.clNotificationContainer))
            started().let {
                assertEquals(NotificationMainActivity::class.java.name, it.component?.className)
                assertEquals(NotificationMainActivity.SCREEN_SETTINGS, it.getStringExtra(NotificationMainActivity.SCREEN_NAME))
            }

            // Branches wait for the points: the tab starts MapService, which stores them and says so.
            click(other()!!.findViewById<View>(R.id.clBranchesContainer))
            // The first click does not open the branches, because no points are stored yet; it
            // shows the loading toast and starts MapService.
            assertEquals(page.getString(ru.cyritec.authority.R.string.points_page_loading_data), ShadowToast.getTextOfLatestToast())
            // Reads started services until the queue is empty and keeps the last one addressed to
            // MapService; throws if none was started.
            val load = generateSequence { shadowOf(page).nextStartedService }.last { it.component?.className == MapService::class.java.name }
            // Creates MapService and runs its start command with the captured intent, which is how
            // the points get loaded and stored here.
            Robolectric.buildService(MapService::class.java, load).create().startCommand(0, 1)
            // The click is repeated on each poll, because only a click made after the points are
            // stored starts PointsPageActivity.
            ShellSteps.settle("the branches", shown) {
                click(other()!!.findViewById<View>(R.id.clBranchesContainer))
                shadowOf(page).nextStartedActivity?.component?.className == PointsPageActivity::class.java.name
            }
            click(other()!!.findViewById<View>(R.id.clCallContainer))
            // The contacts open as CallFragment shown in the page itself, so the check looks for
            // the fragment instead of an activity.
            ShellSteps.settle("the bank's contacts", shown) { page.shownFragment(CallFragment::class.java) != null }
        } finally {
            server.stop()
        }
    }
}
