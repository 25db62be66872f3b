/*
 * Formats timestamps into Russian-locale date strings and parses server timestamps of the form
 * year-month-dayTtime. Parsers return null on failure and the millisecond variants turn that into
 * 0, so the formatting helpers do not throw on bad input but show the epoch instant. The
 * operation-list helper combines parsing, a today or yesterday check and a year-dependent pattern.
 */
package ru.cyritec.base.util

import android.content.Context
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.cyritec.base.R

object DateUtil {

    /**
     * The Russian locale gives Russian month names in MMMM patterns.
     */
    val locale = Locale("ru")

    fun timeToddMMyyyy(time: Long) =
        toStringDate(time, "dd.MM.yyyy")

    fun timeToddMMyyyyHHmm(time: Long) =
        toStringDate(time, "dd.MM.yyyy HH:mm")

    fun timeToddMMyyyyHHmmss(time: Long) =
        toStringDate(time, "dd.MM.yyyy HH:mm:ss")

    /**
     * At exactly midnight the time part is removed, leaving the date followed by a trailing space.
     */
    fun timeToddMMyyyyHHmmssNoZeros(time: Long) =
        toStringDate(time, "dd.MM.yyyy HH:mm:ss").replace("00:00:00", "")

    fun timeToddMMMM(time: Long) =
        toStringDate(time, "dd MMMM")

    fun timeToddMMMMyyyy(time: Long) =
        toStringDate(time, "dd MMMM yyyy")

    fun timeTodMMMM(time: Long) =
        toStringDate(time, "d MMMM")

    fun timeTodMMMMyyyy(time: Long) =
        toStringDate(time, "d MMMM yyyy")

    fun timeToHHmm(time: Long) =
        toStringDate(time, "HH:mm")

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * threads; times use the device default time zone.
     */
    fun toStringDate(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, locale).format(time)

    fun serverDateToddMMyyyy(dateString: String?): String =
        timeToddMMyyyy(parseYYYYMMddTHHmmssToMilliseconds(dateString))

    fun parseYYYYMMddTHHmmssToMilliseconds(date: String?): Long =
        parseYYYYMMddTHHmmss(date)?.time ?: 0L

    /**
     * Tries the pattern with milliseconds first, then the one without, then falls back to 0.
     */
    fun parseYYYYMMddTHHmmssSSSToMilliseconds(date: String?): Long =
        parseYYYYMMddTHHmmssSSS(date)?.time ?: parseYYYYMMddTHHmmss(date)?.time ?: 0L

    fun parseYYYYMMddTHHmmss(date: String?): Date? =
        date.toDate("yyyy-MM-dd'T'HH:mm:ss")

    fun parseYYYYMMddTHHmmssSSS(date: String?): Date? =
        date.toDate("yyyy-MM-dd'T'HH:mm:ss.SSS")

    private fun String?.toDate(format: String): Date? {
        if (this == null) return null
        // Any parse failure, including a malformed string, gives null instead of an exception.
        return try {
            SimpleDateFormat(format, locale).parse(this)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Output is dd.MM.yyyy HH:mm:ss, not the server pattern; unparseable input is formatted as the
     * epoch instant.
     */
    fun parseDateStringToYYYYMMddTHHmmss(date: String): String {
        // todo ошибка форматирования, решить
        return timeToddMMyyyyHHmmss(parseYYYYMMddTHHmmss(date)?.time ?: 0L)
    }

    fun isCurrentYear(time: Long) = isCurrentYear(Date(time))

    fun isCurrentYear(time: Date): Boolean {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        val year = Calendar.getInstance().apply {
            this.time = time
        }.get(Calendar.YEAR)

        return currentYear == year
    }

    fun isYesterday(time: Long) = isYesterday(Date(time))

    /**
     * Compares year, month and day with a calendar moved back one day, so month and year
     * boundaries are handled by Calendar.
     */
    fun isYesterday(time: Date): Boolean {
        val yesterday = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -1)
        }
        val msgTime = Calendar.getInstance().apply { this.time = time }
        return (yesterday.get(Calendar.YEAR) == msgTime.get(Calendar.YEAR) &&
            yesterday.get(Calendar.MONTH) == msgTime.get((Calendar.MONTH)) &&
            yesterday.get(Calendar.DAY_OF_MONTH) == msgTime.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Today and yesterday come from string resources; other dates show day and month, adding the
     * year only outside the current year. Unparseable input parses to 0, is neither today nor
     * yesterday, and so is shown with a year.
     */
    fun serverDateToOperationListDate(context: Context, dateString: String?): String {
        val todayOrYesterdayString = getTodayOrYesterdayResId(dateString)
        val date = if (todayOrYesterdayString == null) {
            val millis = parseYYYYMMddTHHmmssToMilliseconds(dateString)

            val currentTime = Calendar.getInstance()
            currentTime.timeInMillis = millis

            val isCurrentYear = currentTime.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)

            val simpleDateFormat = SimpleDateFormat(if (isCurrentYear) "d MMMM" else "d MMMM yyyy", locale)
            simpleDateFormat.format(millis)
        } else {
            context.getString(todayOrYesterdayString)
        }

        return date

    }

    private fun getTodayOrYesterdayResId(date: String?) = if (DateUtils.isToday(parseYYYYMMddTHHmmssToMilliseconds(date))) R.string.today
        else if (isYesterday(parseYYYYMMddTHHmmssToMilliseconds(date))) R.string.yesterday
        else null
}
