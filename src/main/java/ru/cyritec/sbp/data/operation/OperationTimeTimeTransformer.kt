/*
 * Turns a millisecond timestamp into a short display label. It gives an empty label for zero, a
 * localized "today" or "yesterday" string, or else a day and month name, with the year added only
 * outside the current year.
 */
package ru.cyritec.sbp.data.operation

import android.content.Context
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.base.util.DateUtil
import ru.cyritec.sbp.R

class OperationTimeTimeTransformer(private val context: Context) : TimeTransformer {

    override fun millisToTimeString(millis: Long): String {
        val timeString = when {
            // Zero is treated as no time at all and yields an empty label rather than a date.
            millis == 0.toLong() -> {
                ""
            }
            DateUtils.isToday(millis) -> {
                context.getString(R.string.today)
            }
            DateUtil.isYesterday(millis) -> {
                context.getString(R.string.yesterday)
            }
            else -> {
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = millis
                }
                // Both years come from Calendar instances in the default time zone, so the
                // same-year check follows that zone.
                val calendarThisYear = Calendar.getInstance().get(Calendar.YEAR)
                SimpleDateFormat(
                    when {
                        calendar.get(Calendar.YEAR) == calendarThisYear -> "d MMMM"
                        else -> "d MMMM yyyy"
                    },
                    DateUtil.locale
                ).format(millis)
            }
        }
        return timeString
    }
}
