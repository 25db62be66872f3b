package ru.cyritec.filters

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContract
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.presentation.activity.FiltersCalendarActivity
import ru.cyritec.filters.presentation.result.CalendarResult
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.waitUntil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * S8: the period calendar, opened through CalendarResult with the caller's period: the user picks
 * a "from" day after the period's end, the screen keeps from before to (swaps the pair) and
 * Save hands the period back to the caller.
 */
@RunWith(AppTestRunner::class)
class S8PeriodFilterTest {
    private fun day(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { clear(); set(y, m, d) }.timeInMillis

    @Test
    fun picksAndReturnsPeriod() {
        val app = RuntimeEnvironment.getApplication()
        val contract: ActivityResultContract<Period?, Period?> = CalendarResult()
        val given = Period(name = R.string.filters_root_period_select, from = day(2026, Calendar.MARCH, 10), to = day(2026, Calendar.MARCH, 20))
        val activity = Robolectric.buildActivity(FiltersCalendarActivity::class.java, contract.createIntent(app, given)).setup().get()
        val from = activity.findViewById<EditText>(R.id.edtFrom)
        val to = activity.findViewById<EditText>(R.id.edtTo)
        waitUntil("the given period") { from.text.toString() == "10.03.2026" && to.text.toString() == "20.03.2026" }

        click(activity.findViewById(R.id.llFrom))
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(2026, Calendar.MARCH, 25)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the swapped period") { from.text.toString() == "20.03.2026" && to.text.toString() == "25.03.2026" }

        click(activity.findViewById(R.id.btnSave))
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val back = contract.parseResult(result.resultCode, result.resultIntent)!!
        val fmt = SimpleDateFormat("dd.MM.yyyy", Locale.US)
        assertEquals("20.03.2026-25.03.2026", fmt.format(back.from!!) + "-" + fmt.format(back.to!!))
    }
}
