/*
 * Turns a message timestamp in epoch milliseconds into a header label for the messenger. It picks
 * a pattern string from resources by how recent the time is, then formats the time with that
 * pattern in DateUtil's locale.
 */
package ru.cyritec.support.data.messenger.service

import android.content.Context
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.base.util.DateUtil
import ru.cyritec.support.R

internal class MessageHeaderTimeTransformer(
    private val context: Context
) : TimeTransformer {

    override fun millisToTimeString(millis: Long): String {
        // The checks run in order and the first match wins. A time from today takes the "today"
        // resource even if it is also in the current year.
        val formatStr = when {
            // A zero timestamp gets an empty pattern, and SimpleDateFormat then formats it to an
            // empty string.
            millis == 0L -> ""
            DateUtils.isToday(millis) -> context.getString(R.string.today)
            DateUtil.isYesterday(millis) -> context.getString(R.string.yesterday)
            DateUtil.isCurrentYear(millis) -> context.getString(R.string.time_format_year)
            else -> context.getString(R.string.time_format_any)
        }
        val df = SimpleDateFormat(formatStr, DateUtil.locale)
        return df.format(millis)
    }
}
