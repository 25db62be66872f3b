package ru.cyritec.filters.data

import java.util.Calendar
import java.util.concurrent.TimeUnit

import ru.cyritec.filters.R

object Periods {
    const val TYPE_TODAY = 2L
    const val TYPE_YESTERDAY = 3L
    const val TYPE_SELECTED = -1L
    const val TYPE_CUSTOM = 0L
    const val TYPE_LAST_7_DAYS = 4L
    const val TYPE_LAST_30_DAYS = 5L
    const val TYPE_CURRENT_MONTH = 6L
    const val TYPE_CURRENT_QUARTER = 7L
    const val TYPE_PREVIOUS_QUARTER = 8L

    private fun getMonthNow(): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    private fun getQuarterNow(): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val quarter = when (Calendar.getInstance()[Calendar.MONTH]) {
            Calendar.APRIL,Calendar.MAY,Calendar.JUNE -> 3
            Calendar.JULY,Calendar.AUGUST,Calendar.SEPTEMBER -> 6
            Calendar.OCTOBER,Calendar.NOVEMBER,Calendar.DECEMBER -> 9
            else -> 0
        }

        calendar[Calendar.MONTH] = quarter

        return calendar.timeInMillis
    }

    private fun getQuarterLast(): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val quarter = when (Calendar.getInstance()[Calendar.MONTH]) {
            Calendar.JANUARY,Calendar.FEBRUARY,Calendar.MARCH -> Calendar.OCTOBER
            Calendar.JULY,Calendar.AUGUST,Calendar.SEPTEMBER -> 3
            Calendar.OCTOBER,Calendar.NOVEMBER,Calendar.DECEMBER -> 6
            else -> 0
        }

        calendar[Calendar.MONTH] = quarter

        // The quarter before January–March lies in the previous year
        when (quarter) {
            Calendar.OCTOBER -> {
                calendar[Calendar.YEAR] = calendar[Calendar.YEAR] - 1
            }
        }

        return calendar.timeInMillis
    }

    val periods: List <Period>
        get() {
            val quarterLast = getQuarterLast()
            val quarterNow = getQuarterNow()
            return listOf(
                Period(TYPE_TODAY, R.string.today, Calendar.getInstance().timeInMillis),
                Period(TYPE_YESTERDAY, R.string.filters_root_period_yesterday,
                    Calendar.getInstance().timeInMillis
                        .minus(TimeUnit.DAYS.toMillis(1L))
                    , Calendar.getInstance().timeInMillis
                        .minus(TimeUnit.DAYS.toMillis(1L))),
                Period(TYPE_LAST_7_DAYS, R.string.filters_root_period_last_seven_day,
                    Calendar.getInstance().timeInMillis
                        .minus(TimeUnit.DAYS.toMillis(7L))
                    , Calendar.getInstance().timeInMillis),
                Period(TYPE_LAST_30_DAYS, R.string.filters_root_period_last_thirty_day,
                    Calendar.getInstance().timeInMillis
                        .minus(TimeUnit.DAYS.toMillis(30L))
                    , Calendar.getInstance().timeInMillis),
                Period(TYPE_CURRENT_MONTH, R.string.filters_root_period_now_month, getMonthNow(),
                    Calendar.getInstance().timeInMillis),
                Period(TYPE_CURRENT_QUARTER, R.string.filters_root_period_now_quarter, quarterNow,
                    Calendar.getInstance().timeInMillis),
                Period(TYPE_PREVIOUS_QUARTER, R.string.filters_root_period_last_quarter,
                    quarterLast, quarterNow),
                Period(name = R.string.filters_root_period_select, isMutable = true)
            )
        }
}
