/*
 * Opens the calendar screen with an optional period and reads the chosen period back from the
 * returned intent, using the same extra key both ways.
 */
package ru.cyritec.filters.presentation.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.presentation.activity.FiltersCalendarActivity

class CalendarResult : ActivityResultContract<Period?, Period?>() {

    companion object {
        const val FILTER_DATE = "filterDate"
    }

    override fun createIntent(context: Context, input: Period?): Intent {
        return Intent(context, FiltersCalendarActivity::class.java).apply {
            putExtras(bundleOf(FILTER_DATE to input))
        }
    }

    /**
     * The result code is not checked, so any returned intent carrying the extra is parsed, and a
     * missing intent or extra gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Period? {
        return intent?.getParcelableExtra(FILTER_DATE)
    }

}
