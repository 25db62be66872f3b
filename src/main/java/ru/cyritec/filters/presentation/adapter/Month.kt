/*
 * Models one calendar month, given by any instant within it, and maps the cells of a six-row,
 * Monday-first grid to its days. The lazy dayStart, dayMax and dayEnd hold the column of the first
 * day, the number of days and the column of the last day. isCorrect and getRealDate turn a 1-based
 * cell into a day number, and the public getters use that number to label, format or test cells.
 */
package ru.cyritec.filters.presentation.adapter

import android.text.format.DateUtils
import ru.cyritec.base.util.DateUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

data class Month(val value: Long) {
    @Suppress("MemberVisibilityCanBePrivate")
    private val dayStart by lazy {
        Calendar.getInstance().apply {
            timeInMillis = value
            set(Calendar.DAY_OF_MONTH, 1)
        }.get(Calendar.DAY_OF_WEEK).let {
            if (it != Calendar.SUNDAY) it - 1 else Calendar.SATURDAY
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private val dayMax by lazy {
        Calendar.getInstance().apply {
            timeInMillis = value
        }.let {
            GregorianCalendar(it[Calendar.YEAR], it[Calendar.MONTH], 1).getActualMaximum(
                Calendar.DAY_OF_MONTH
            )
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private val dayEnd by lazy {
        Calendar.getInstance().apply {
            timeInMillis = value
            set(Calendar.DAY_OF_MONTH, dayMax)
        }.get(Calendar.DAY_OF_WEEK).let {
            if (it != Calendar.SUNDAY) it - 1 else Calendar.SATURDAY
        }
    }

    /**
     * For a month starting on Wednesday, dayStart is 3, so cell 3 is day 1 and cell 9 is day 7.
     */
    private fun getRealDate(cell: Int) = cell - dayStart + 1

    // Whether a cell of the six-week grid holds a day of this month
    private fun isCorrect(cell: Int): Boolean {
        val realDate = getRealDate(cell)
        // Cells 1 to 7 need a column of at least dayStart, and cells 8 to 28 always hold a day.
        // Cells 29 to 42 need a day within dayMax, and the sixth row also stops at the last day's
        // column plus 35.
        return when (cell) {
            in 1..START_WEEK -> cell >= dayStart
            in (START_WEEK + 1)..MIDDLE_WEEK -> true
            in (MIDDLE_WEEK + 1)..END_WEEK -> realDate <= dayMax
            in (END_WEEK + 1)..EXTRA_END_WEEK -> realDate <= dayMax && cell <= dayEnd + 35
            else -> false
        }
    }

    fun getFormatMonth(): String {
        val result = SimpleDateFormat("LLLL yyyy", DateUtil.locale).format(value)
        // Capitalizes the first letter of the standalone month name in DateUtil.locale.
        return result.substring(0, 1).uppercase(DateUtil.locale) + result.substring(1, result.length)
    }

    fun getNumber(cell: Int) = if (isCorrect(cell)) (cell - dayStart + 1).toString() else ""

    /**
     * A cell is enabled when its date falls no later than one year from now.
     */
    fun isEnable(cell: Int) = getCorrectDate(cell) <= Calendar.getInstance().apply {
        add(Calendar.YEAR, 1)
    }.timeInMillis

    fun isToday(cell: Int) = DateUtils.isToday(getCalendar(cell).timeInMillis)

    private fun getCorrectDate(cell: Int) = getCalendar(cell).timeInMillis

    /**
     * Without a cell, the month's own instant is returned. A cell outside the month sets a day of
     * 0 or less, or beyond dayMax, which the lenient calendar rolls into a neighbouring month.
     */
    fun getCalendar(cell: Int? = null) = Calendar.getInstance().apply {
        timeInMillis = value
        cell?.let { set(Calendar.DAY_OF_MONTH, getRealDate(it)) }
    }

    fun getCalendarDay(cell: Int) = Calendar.getInstance().apply {
        timeInMillis = value
        set(Calendar.DAY_OF_MONTH, getRealDate(cell))
    }.let {
        // Uses the device default locale, unlike getFormatMonth, which uses DateUtil.locale.
        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(it.timeInMillis)
    }

    companion object {
        private const val START_WEEK = 0x07
        private const val MIDDLE_WEEK = 0x1C
        private const val END_WEEK = 0x23
        private const val EXTRA_END_WEEK = 0x2A
    }
}
