/*
 * Checks the support issues list against the bank stub. It finds the bank's issue by its title
 * ending, closes it through the close button in the row's swipe menu, and expects the cancelled
 * status on the live screen. It then expects the same status on a newly built list, which has to
 * read the issue from the bank again. Afterwards it changes the period on the filters sheet,
 * closes the sheet without saving, and checks that reopening shows the period as it was.
 */
package ru.cyritec.support

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.cyritec.support.presentation.issue.filters.FiltersIssuesSheetFragment
import ru.cyritec.support.presentation.issue.list.IssuesListActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.viewWithText
import ru.cyritec.testing.FxnSteps.waitUntil

/**
 * U1: the support issues list shows the user's issue from the bank; closing it cancels it at the bank. A filter change
 * left unsaved is dropped.
 */
@RunWith(AppTestRunner::class)
class U1IssuesListTest {
    @Test
    fun listsAndClosesAnIssue() {
        val server = BankStand.start()
        try {
            signInTo(1)
            var activity = Robolectric.buildActivity(IssuesListActivity::class.java).setup().get()
            val canceled = activity.getString(R.string.status_canceled)
            // The lambda captures the variable activity, not its value, so after the activity is
            // rebuilt below it reads the new screen. The title is matched by its ending because
            // the shown text carries a prefix before ". ".
            val issue = { texts(activity.window.decorView).firstOrNull { it.endsWith(". Не приходит выписка на e-mail") } }
            waitUntil("the issue") { issue() != null }
            // The row's swipe menu holds the close button.
            var row = viewWithText(activity.window.decorView, issue()!!)!!
            // The climb stops at the first ancestor that holds llRight, which is the row
            // containing the swipe menu.
            while (row.findViewById<View>(R.id.llRight) == null) row = row.parent as View
            click(row.findViewById(R.id.llRight))
            waitUntil("the canceled status") { texts(activity.window.decorView).contains(canceled) }
            // A fresh activity has no memory of the earlier tap, so seeing the cancelled status
            // here means the bank stored it.
            activity = Robolectric.buildActivity(IssuesListActivity::class.java).setup().get()
            waitUntil("the issue canceled at the bank") { issue() != null && texts(activity.window.decorView).contains(canceled) }

            // The filters: the last thirty days picked, the sheet closed without saving; opened again, it shows the period as it was.
            val sheet = { activity.supportFragmentManager.findFragmentByTag("FiltersIssuesSheetFragment") as? FiltersIssuesSheetFragment }
            val period = { sheet()!!.requireView().findViewById<View>(R.id.fvPeriod).findViewById<TextView>(R.id.txtContent) }
            click(activity.findViewById(ru.cyritec.uikit.R.id.btnFilters))
            // The period text is filled from the view model's filter, so the wait needs that value
            // as well as the view.
            waitUntil("the filter sheet") { sheet()?.view != null && sheet()!!.viewModel.filter.value != null }
            // The period is compared with the text captured here and not with a fixed string, so
            // the test holds whatever the default period is.
            val before = period().text.toString()
            click(period())
            click(sheet()!!.requireView().findViewById(R.id.dvLastThirty))
            waitUntil("the thirty days") { period().text.toString() != before }
            click(sheet()!!.requireView().findViewById(R.id.imgClose))
            waitUntil("the sheet closed") { sheet() == null }
            click(activity.findViewById(ru.cyritec.uikit.R.id.btnFilters))
            waitUntil("the filter sheet again") { sheet()?.view != null && sheet()!!.viewModel.filter.value != null }
            assertEquals(before, period().text.toString())
        } finally {
            server.stop()
        }
    }
}
