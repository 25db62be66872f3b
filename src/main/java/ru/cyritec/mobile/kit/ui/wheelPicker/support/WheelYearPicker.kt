/*
 * Lists every year from start to end inclusive on the wheel, each keyed by the year itself, and
 * keeps the chosen year apart from the wheel position. Any change of bounds goes through
 * updateYears, which rebuilds the data and selects the remembered year clamped into the new range.
 * A year maps to position year minus start.
 */
package ru.cyritec.mobile.kit.ui.wheelPicker.support

import android.content.Context
import android.util.AttributeSet
import java.util.Calendar
import ru.cyritec.mobile.kit.ui.wheelPicker.interfaces.IWheelYearPicker
import ru.cyritec.mobile.kit.ui.wheelPicker.widgets.WheelPicker

/**
 * A wheel of years from yearStart to yearEnd, the current year selected at first.
 */
class WheelYearPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WheelPicker(context, attrs), IWheelYearPicker {

    private var start = 1900
    private var end = 2100
    private var selected = Calendar.getInstance().get(Calendar.YEAR)

    init {
        updateYears()
    }

    override fun getSelectedYear() = selected

    override fun setSelectedYear(year: Int) {
        selected = year
        // For example, with start 1900 the year 2024 is position 124; the wheel clamps a position
        // outside its range.
        setSelectedItemPosition(year - start)
    }

    /**
     * Reads the wheel's own position, so unlike getSelectedYear it follows the user's scrolling.
     */
    override fun getCurrentYear() = getKeyByPosition(currentItemPosition).toInt()

    override fun getYearStart() = start

    override fun setYearStart(start: Int) = setYearFrame(start, end)

    override fun getYearEnd() = end

    override fun setYearEnd(end: Int) = setYearFrame(start, end)

    override fun setYearFrame(start: Int, end: Int) {
        this.start = start
        this.end = end
        updateYears()
    }

    private fun updateYears() {
        setData((start..end).associate { it.toLong() to it.toString() })
        // For example, selected 2024 with a frame of 1990..2000 selects 2000.
        setSelectedYear(selected.coerceIn(start, end))
    }
}
