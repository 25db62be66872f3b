package ru.cyritec.support

import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.cyritec.support.presentation.issue.list.IssuesListActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.viewWithText
import ru.cyritec.testing.FxnSteps.waitUntil

/** U1: the support issues list shows the user's issue from the bank; closing it cancels it at the bank. */
@RunWith(AppTestRunner::class)
class U1IssuesListTest {
    @Test
    fun listsAndClosesAnIssue() {
        val server = BankStand.start()
        try {
            signInTo(1)
            var activity = Robolectric.buildActivity(IssuesListActivity::class.java).setup().get()
            val canceled = activity.getString(R.string.status_canceled)
            val issue = { texts(activity.window.decorView).firstOrNull { it.endsWith(". Не приходит выписка на e-mail") } }
            waitUntil("the issue") { issue() != null }
            // The row's swipe menu holds the close button.
            var row = viewWithText(activity.window.decorView, issue()!!)!!
            while (row.findViewById<View>(R.id.llRight) == null) row = row.parent as View
            click(row.findViewById(R.id.llRight))
            waitUntil("the canceled status") { texts(activity.window.decorView).contains(canceled) }
            activity = Robolectric.buildActivity(IssuesListActivity::class.java).setup().get()
            waitUntil("the issue canceled at the bank") { issue() != null && texts(activity.window.decorView).contains(canceled) }
        } finally {
            server.stop()
        }
    }
}
