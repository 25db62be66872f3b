/*
 * Formats hour and minute pairs as zero-padded "HH:MM" text and checks whether the current time at
 * a fixed GMT+03:00 offset falls inside a start–end window. TimeRule holds preset windows and
 * CustomTimeRule holds mutable ones. Both expose their formatted bounds, and each has its own
 * isWorkingHours overload with the same logic.
 */
package ru.cyritec.base.util

import java.util.Calendar
import java.util.TimeZone
import kotlin.math.log10

internal object TimeUtils {

    /**
     * Uses a fixed-offset zone, so the result ignores the device's own zone and any
     * daylight-saving rules.
     */
    private fun getMoscowTimeZoneCalendar(): Calendar {
        val time = "GMT+03:00"
        return Calendar.getInstance(TimeZone.getTimeZone(time))
    }

    /**
     * Each constant is a fixed daily window; FX_SERVICE covers 10:00 up to, but not including,
     * 17:00.
     */
    enum class TimeRule(val startHour: Int, val startMinute: Int, val endHour: Int, val endMinute: Int) {
        FX_SERVICE(10, 0, 17, 0),
        ;

        val startString: String
            get() {
                return getProperFormatTimeHHMM(startHour, startMinute)
            }

        val endString: String
            get() {
                return getProperFormatTimeHHMM(endHour, endMinute)
            }
    }

    /**
     * Adds a leading zero when log10(v) + 1 < 2, which holds for 0 through 9 because log10(0) is
     * negative infinity. So (9, 5) gives "09:05" and (10, 30) gives "10:30".
     */
    fun getProperFormatTimeHHMM(hours: Int, minutes: Int): String {
        var formatHours = hours.toString()
        var formatMinutes = minutes.toString()
        if (log10(formatHours.toDouble()) + 1 < 2) {
            formatHours = "0$formatHours"
        }
        if (log10(formatMinutes.toDouble()) + 1 < 2) {
            formatMinutes = "0$formatMinutes"
        }
        return "$formatHours:$formatMinutes"
    }

    /**
     * Uses the same padding as the HH:MM formatter, so (3, 7) gives "03:07".
     */
    fun getProperFormatTimeMMSS(minutes: Int, seconds: Int): String {
        var formatMinutes = minutes.toString()
        var formatSeconds = seconds.toString()
        if (log10(formatMinutes.toDouble()) + 1 < 2) {
            formatMinutes = "0$formatMinutes"
        }
        if (log10(formatSeconds.toDouble()) + 1 < 2) {
            formatSeconds = "0$formatSeconds"
        }
        return "$formatMinutes:$formatSeconds"
    }

    /**
     * Branch order matters here, because the start and end hours are checked before the range.
     * With FX_SERVICE, 10:00 gives true, 16:59 gives true through the range, and 17:00 gives false
     * because 0 < 0 fails. The range does not wrap past midnight, and when startHour equals
     * endHour only the start branch runs.
     */
    fun isWorkingHours(rule: TimeRule): Boolean {
        with(getMoscowTimeZoneCalendar()) {
            val hour = get(Calendar.HOUR_OF_DAY)
            val minute = get(Calendar.MINUTE)
            return when (hour) {
                rule.startHour -> {
                    minute >= rule.startMinute
                }
                rule.endHour -> {
                    minute < rule.endMinute
                }
                in rule.startHour..rule.endHour -> {
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Applies the same window test as the TimeRule overload to a rule built by the caller.
     */
    fun isWorkingHours(rule: CustomTimeRule): Boolean {
        with(getMoscowTimeZoneCalendar()) {
            val hour = get(Calendar.HOUR_OF_DAY)
            val minute = get(Calendar.MINUTE)
            return when (hour) {
                rule.startHour -> {
                    minute >= rule.startMinute
                }
                rule.endHour -> {
                    minute < rule.endMinute
                }
                in rule.startHour..rule.endHour -> {
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * The fields are var, so a rule's window can change after creation. The string getters
     * recompute on each read, using the same padding as getProperFormatTimeHHMM.
     */
    data class CustomTimeRule(
        var startHour: Int,
        var startMinute: Int,
        var endHour: Int,
        var endMinute: Int
    ) {
        val startString: String
            get() {
                var formatHours = startHour.toString()
                var formatMinutes = startMinute.toString()
                if (log10(formatHours.toDouble()) + 1 < 2) {
                    formatHours = "0$formatHours"
                }
                if (log10(formatMinutes.toDouble()) + 1 < 2) {
                    formatMinutes = "0$formatMinutes"
                }
                return "$formatHours:$formatMinutes"
            }

        val endString: String
            get() {
                var formatHours = endHour.toString()
                var formatMinutes = endMinute.toString()
                if (log10(formatHours.toDouble()) + 1 < 2) {
                    formatHours = "0$formatHours"
                }
                if (log10(formatMinutes.toDouble()) + 1 < 2) {
                    formatMinutes = "0$formatMinutes"
                }
                return "$formatHours:$formatMinutes"
            }
    }
}
