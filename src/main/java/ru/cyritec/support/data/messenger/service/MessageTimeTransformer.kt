/*
 * Formats a message timestamp with one day-time pattern from resources, in DateUtil's locale.
 */
package ru.cyritec.support.data.messenger.service

import android.content.Context
import java.text.SimpleDateFormat
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.base.util.DateUtil
import ru.cyritec.support.R

internal class MessageTimeTransformer(
    private val context: Context
) : TimeTransformer {

    override fun millisToTimeString(millis: Long): String {
        // Zero or negative times get an empty pattern, so the result is an empty string rather
        // than a formatted epoch time.
        val formatStr = if (millis > 0) context.getString(R.string.time_format_day) else ""
        val df = SimpleDateFormat(formatStr, DateUtil.locale)
        return df.format(millis)
    }
}
