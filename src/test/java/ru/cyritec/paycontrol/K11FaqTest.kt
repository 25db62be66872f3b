/*
 * Checks the FAQ sheet under Robolectric, starting from the key list, without any bank or
 * PayControl server running. After the app starts, the test builds the PayControl activity on its
 * key-list intent, fires the toolbar's FAQ menu item and polls the key list's child fragments
 * until the sheet's adapter holds items. It then checks the first and one other question. It
 * expands the last question and clicks the only link in its answer, then looks for a mail intent
 * among the started activities. Finally it clicks again with activity checking on, to see that the
 * answer stays shown.
 */
package ru.cyritec.paycontrol

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.FaqSheetFragment
import ru.cyritec.paycontrol.presentation.fragment.SubscribesFragment
import ru.cyritec.paycontrol.presentation.fragment.adapters.FaqAdapter
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.tap

/** K11: the key list's menu opens the FAQ sheet with the mobile-key questions of the app's faq.json; an answer's address starts a mail. */
@RunWith(AppTestRunner::class)
class K11FaqTest {
    @Test
    fun faqSheetShowsTheQuestionsOfTheAsset() {
        // The application is needed twice: to build the activity's intent and, through its shadow,
        // to read and check started activities later.
        val app = RuntimeEnvironment.getApplication()
        appStart()
        val activity = Robolectric.buildActivity(PayControlActivity::class.java, PayControlActivity.getSubscribesIntent(app)).setup().get()
        val keys = await<SubscribesFragment>(activity, R.id.nav_base_host_fragment)
        // performIdentifierAction returns false when no menu item with that id handles the action,
        // so the assert fails at once instead of timing out in the wait below.
        assertTrue(keys.find<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_subscribes_faq, 0))
        var adapter: FaqAdapter? = null
        // The sheet is added to the key list's child fragment manager after the menu action
        // returns. The loop polls until the sheet's list has an adapter with at least one item and
        // keeps that adapter in the captured variable.
        waitUntil("FAQ sheet") {
            val sheet = keys.childFragmentManager.findFragmentByTag("FaqSheetScreen") as? FaqSheetFragment
            adapter = sheet?.view?.findViewById<RecyclerView>(R.id.rvMain)?.adapter as? FaqAdapter
            (adapter?.itemCount ?: 0) > 0
        }
        // The non-null assertion holds because the wait above only ends once a FaqAdapter was
        // found.
        val items = adapter!!.currentList
        // The "Mobile key" section (uuid 1): its first question carries the block's title.
        assertEquals("Getting a key", items.first().titleFaq)
        assertTrue(items.any { it.question == "How do I add a mobile key?" })

        // The last question opens; the support address in its answer starts a mail to support.
        val rv = keys.childFragmentManager.findFragmentByTag("FaqSheetScreen")!!.requireView().findViewById<RecyclerView>(R.id.rvMain)
        // RecyclerView only binds rows it lays out, so the list is scrolled first. The wait that
        // follows lets the layout happen before the last row's view holder is read.
        rv.scrollToPosition(items.size - 1)
        waitUntil("the last question") { rv.findViewHolderForAdapterPosition(items.size - 1) != null }
        rv.findViewHolderForAdapterPosition(items.size - 1)!!.itemView.findViewById<View>(R.id.tvTitle).tap()
        // A lambda rather than a value: each call looks up the last row's view holder again, since
        // the row can be rebound once the question expands.
        val answer = { rv.findViewHolderForAdapterPosition(items.size - 1)?.itemView?.findViewById<TextView>(R.id.tvContent) }
        waitUntil("the answer") { answer()?.isShown == true }
        val text = answer()!!.text as Spanned
        // single() also checks that the answer holds exactly one clickable span. Calling onClick
        // on it stands for the user's tap on the address.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(answer()!!)
        // nextStartedActivity is read until it returns null, which ends the sequence. Starts that
        // are not ACTION_SENDTO are skipped, and first() throws if no mail intent was started.
        val mail = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_SENDTO }
        // Only the part before '?' is compared, so any query the link adds to the mailto address
        // does not affect the check.
        assertEquals("mailto:support@bank.example", mail.data.toString().substringBefore('?'))
        // On a device without a mail app the tap leaves the sheet as it is.
        shadowOf(app).checkActivities(true)
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(answer()!!)
        // The second click must not close or collapse the answer.
        assertTrue(answer()!!.isShown)
    }
}
