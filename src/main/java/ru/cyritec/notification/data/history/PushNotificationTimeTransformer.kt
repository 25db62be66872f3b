/*
 * Formats a millisecond timestamp for notification display. It picks a localized pattern by how
 * recent the time is (today, yesterday, this year, or older), and a zero timestamp is treated as
 * having no time.
 */
package ru.cyritec.notification.data.history

import android.content.Context
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.base.util.DateUtil
import ru.cyritec.notification.R

class PushNotificationTimeTransformer(private val context: Context) : TimeTransformer {

    override fun millisToTimeString(millis: Long): String {
        // Zero gets an empty pattern rather than a date format, so no date is rendered for it.
        val pattern = if (millis == 0L) {
            ""
        } else if (DateUtils.isToday(millis)) {
            context.getString(R.string.today_HHmm)
        } else if (DateUtil.isYesterday(millis)) {
            context.getString(R.string.yesterday_HHmm)
        } else if (DateUtil.isCurrentYear(millis)) {
            context.getString(R.string.year_ddMMMMHHmm)
        } else {
            context.getString(R.string.time_any_ddMMyyyyg)
        }
        return SimpleDateFormat(pattern, DateUtil.locale).format(millis)
    }
}
