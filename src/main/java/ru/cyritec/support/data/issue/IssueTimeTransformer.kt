/*
 * Formats an issue timestamp with a resource pattern chosen by how recent it is: today, yesterday,
 * this year or older.
 */
package ru.cyritec.support.data.issue

import android.content.Context
import android.text.format.DateUtils

import java.text.SimpleDateFormat

import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.base.util.DateUtil
import ru.cyritec.support.R

class IssueTimeTransformer(
    private val context: Context
) : TimeTransformer {

    override fun millisToTimeString(millis: Long): String {
        // Checks run newest first, since a time today also falls in the current year; 0 gets an
        // empty pattern and so formats to an empty string.
        val format = when {
            millis == 0L -> ""
            DateUtils.isToday(millis) -> context.getString(R.string.time_format_today_full)
            DateUtil.isYesterday(millis) -> context.getString(R.string.time_format_yesterday_full)
            DateUtil.isCurrentYear(millis) -> context.getString(R.string.time_format_year_full)
            else -> context.getString(R.string.time_format_any_full)
        }

        return SimpleDateFormat(format, DateUtil.locale).format(millis)
    }

}
