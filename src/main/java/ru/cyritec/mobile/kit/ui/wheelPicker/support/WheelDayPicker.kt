/*
 * Fills the wheel with keys from 1 to the number of days in the chosen month and keeps the
 * selected day inside that range. Each year or month change rebuilds the data through updateDays,
 * which clamps the selected day and reselects it. setSelectedDay moves the wheel to the position
 * day minus one.
 */
package ru.cyritec.mobile.kit.ui.wheelPicker.support

import android.content.Context
import android.util.AttributeSet
import java.util.Calendar
import ru.cyritec.mobile.kit.ui.wheelPicker.interfaces.IWheelDayPicker
import ru.cyritec.mobile.kit.ui.wheelPicker.widgets.WheelPicker

/**
 * A wheel of the days of one month of one year (month 1..12); today is selected at first.
 */
class WheelDayPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WheelPicker(context, attrs), IWheelDayPicker {

    private val today = Calendar.getInstance()
    private var yearValue = today.get(Calendar.YEAR)
    /**
     * Calendar months start at 0, so the month is stored here as 1..12.
     */
    private var monthValue = today.get(Calendar.MONTH) + 1
    private var selected = today.get(Calendar.DAY_OF_MONTH)

    init {
        updateDays()
    }

    override fun getSelectedDay() = selected

    override fun setSelectedDay(day: Int) {
        selected = day
        // Positions are zero-based: day 1 sits at position 0.
        setSelectedItemPosition(day - 1)
    }

    override fun getYear() = yearValue

    override fun setYear(year: Int) = setYearAndMonth(year, monthValue)

    override fun getMonth() = monthValue

    override fun setMonth(month: Int) = setYearAndMonth(yearValue, month)

    override fun setYearAndMonth(year: Int, month: Int) {
        yearValue = year
        monthValue = month
        updateDays()
    }

    override fun getCurrentDay() = getKeyByPosition(currentItemPosition).toInt()

    private fun updateDays() {
        // Setting day 1 gives a valid date in any month before getActualMaximum is read.
        val calendar = Calendar.getInstance().apply { set(yearValue, monthValue - 1, 1) }
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        setData((1..days).associate { it.toLong() to it.toString() })
        // Example: with 31 selected and the month changed to February of a non-leap year, there
        // are 28 days, so the selection becomes 28.
        setSelectedDay(selected.coerceIn(1, days))
    }
}
