/*
 * Turns a stored network log into a display item, formatting request and response times and the
 * elapsed duration with localized patterns from string resources. A missing response gives an
 * empty duration and end time.
 */
package ru.cyritec.debug.data.logs

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale
import ru.cyritec.debug.R
import ru.cyritec.debug.domain.entity.LogItem
import ru.cyritec.debug.domain.entity.LogNetwork
import ru.cyritec.debug.domain.mapper.IDebugLogsConverter

class DebugLogsConverter(
    private val context: Context
) : IDebugLogsConverter {

    private fun millisToMillisecondsString(millis: Long): String {
        // Durations above one second, such as 1500, use the seconds-and-milliseconds pattern,
        // while exactly 1000 or less uses the milliseconds-only pattern.
        val formatStringRes = if (millis > 1000L) {
            R.string.debug_logs_item_format_seconds_ms
        } else {
            R.string.debug_logs_item_format_ms
        }
        // The duration is formatted as if it were an epoch timestamp in the default time zone.
        return SimpleDateFormat(context.getString(formatStringRes), Locale.getDefault()).format(millis)
    }

    private fun millisToTimeString(millis: Long): String {
        return SimpleDateFormat(context.getString(R.string.debug_logs_full_date_time), Locale.getDefault())
            .format(millis)
    }

    override fun convertToLogItem(model: LogNetwork): LogItem {
        // A null id becomes 0 and a null system error becomes an empty string.
        return LogItem(
            id = model.id ?: 0,
            status = model.status,
            request = model.request,
            response = model.response,
            duration = model.response?.let { millisToMillisecondsString(it.dateTime - model.request.dateTime) } ?: "",
            startDateTime = millisToTimeString(model.request.dateTime),
            endDateTime = model.response?.let { millisToTimeString(it.dateTime) } ?: "",
            systemError = model.systemError ?: "",
            tag = model.system
        )
    }
}
