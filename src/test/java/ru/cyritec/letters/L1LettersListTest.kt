/*
 * Checks the letters screen against a bank stand for company 1. It covers incoming letters with
 * their unread counter, the unread panel's read-all action and its effect at the bank, then the
 * outgoing tab and a yesterday period filter. State at the bank is checked by building a fresh
 * LettersActivity, and every UI change is awaited with waitUntil.
 */
package ru.cyritec.letters

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.constraintlayout.motion.widget.MotionLayout
import ru.cyritec.filters.data.Periods
import ru.cyritec.filters.presentation.fragment.FiltersLettersSheetFragment
import ru.cyritec.letters.ui.main.LettersActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.windows
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.waitUntil

/** L1: incoming letters from the bank with their unread counter; "read all" marks them read at the bank. */
@RunWith(AppTestRunner::class)
class L1LettersListTest {
    @Test
    fun listsIncomingLettersAndReadsAll() {
        val server = BankStand.start()
        try {
            signInTo(1)
            var activity = Robolectric.buildActivity(LettersActivity::class.java).setup().get()
            waitUntil("the incoming letters") {
                texts(activity.window.decorView).containsAll(listOf("Изменение тарифов", "Запрос документов по валютному контракту"))
            }
            val counter = activity.findViewById<android.widget.TextView>(R.id.tvUnreadCounter)
            // The plural resource is asked for quantity 2 with argument 2: two unread letters at
            // the bank.
            assertEquals(activity.resources.getQuantityString(R.plurals.unread, 2, 2), counter.text.toString())
            // Unread mode slides the panel open (MotionLayout moves as it draws); "read all" works from its end state.
            click(counter)
            // Drawing the decor view into this bitmap on each poll advances the MotionLayout; the
            // bitmap's pixels are never read.
            val frame = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)
            waitUntil("the open panel") {
                activity.window.decorView.draw(Canvas(frame))
                activity.findViewById<MotionLayout>(R.id.unreadMotionLayout).currentState == R.id.end
            }
            click(activity.findViewById(R.id.tvMarkAsRead))
            val panel = activity.findViewById<View>(R.id.unreadMotionLayout)
            waitUntil("the unread panel to hide") { !panel.isShown }
            // The bank keeps them read: a new screen shows no counter.
            activity = Robolectric.buildActivity(LettersActivity::class.java).setup().get()
            // A new activity loads the letters from the bank again, so the hidden panel below
            // reflects the bank's state, not the old screen's.
            waitUntil("the letters again") { texts(activity.window.decorView).contains("Изменение тарифов") }
            assertFalse(activity.findViewById<View>(R.id.unreadMotionLayout).isShown)
        } finally {
            server.stop()
        }
    }

    /** The outgoing tab shows the letters to the bank only; a period filter keeps only that period's letters. */
    @Test
    fun outgoingTabAndPeriodFilter() {
        val server = BankStand.start()
        try {
            signInTo(1)
            // A letter that the user wrote to the bank today.
            SbpSteps.bank(server, "POST", "/vbo-api/api/v2/documents/companies/1/letters/create",
                "{\"departmentType\":1,\"subject\":\"Справка об оборотах\",\"messageBody\":\"Просим выдать справку.\"}")
            val activity = Robolectric.buildActivity(LettersActivity::class.java).setup().get()
            val root = activity.window.decorView
            waitUntil("the incoming letters") { texts(root).contains("Изменение тарифов") }
            // The user's own letter is outgoing, so the incoming tab must not list it.
            assertFalse(texts(root).contains("Справка об оборотах"))
            tap(root, activity.getString(R.string.call_letters_out))
            waitUntil("the outgoing letter") { texts(root).contains("Справка об оборотах") }
            // The incoming letter must in turn leave the list on the outgoing tab.
            assertFalse(texts(root).contains("Изменение тарифов"))
            // Back on the incoming tab, the filter's period "yesterday" leaves yesterday's letter alone.
            tap(root, activity.getString(R.string.call_letters_in))
            click(activity.findViewById(ru.cyritec.uikit.R.id.btnFilters))
            // The filters sheet opens in its own window above the activity; once its save button
            // shows, the last window is the sheet.
            waitUntil("the filters") { windows().size > 1 && windows().last().findViewById<View>(ru.cyritec.filters.R.id.btnSave)?.isShown == true }
            val sheet = windows().last()
            // imgDown inside the period field opens the list of periods.
            click(sheet.findViewById<View>(ru.cyritec.filters.R.id.fvPeriod).findViewById(ru.cyritec.filters.R.id.imgDown))
            tap(sheet, activity.getString(ru.cyritec.filters.R.string.filters_root_period_yesterday))
            // Looked up by tag to read the chosen filter from its view model.
            val filters = activity.supportFragmentManager.findFragmentByTag("FiltersLettersSheetFragment") as FiltersLettersSheetFragment
            // Save is tapped only after the view model holds the yesterday period, so the saved
            // filter is the new one.
            waitUntil("the period chosen") { filters.viewModel.currentFilter().period?.id == Periods.TYPE_YESTERDAY }
            click(sheet.findViewById(ru.cyritec.filters.R.id.btnSave))
            waitUntil("yesterday's letter alone") {
                // Both parts must hold: the filter keeps the yesterday letter and drops the other
                // incoming one.
                texts(root).let { it.contains("Запрос документов по валютному контракту") && !it.contains("Изменение тарифов") }
            }
        } finally {
            // Stopped in finally so that a failed wait still frees the bank stand.
            server.stop()
        }
    }
}
