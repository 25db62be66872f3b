/*
 * Shows the twelve Russian month names on a wheel, keyed 1 to 12, and keeps a 1-based selected
 * month that is turned into a wheel position by subtracting one.
 */
package ru.cyritec.mobile.kit.ui.wheelPicker.support

import android.content.Context
import android.util.AttributeSet

import java.util.Calendar

import ru.cyritec.mobile.kit.ui.wheelPicker.interfaces.IWheelMonthPicker
import ru.cyritec.mobile.kit.ui.wheelPicker.widgets.WheelPicker

/**
 * Выпадающий список(рельс) с месяцами на основе WheelPicker
 *
 * @constructor Собирает WheelMonthPicker на основе из контекста и атрибут
 * @param context контекст текущего состоянии
 * @param attrs атрибуты вью для изменения отображения
 */
public class WheelMonthPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WheelPicker(context, attrs),
    IWheelMonthPicker {

    /**
     * Holds the month last set through the setter or at init, not one reached by scrolling.
     */
    private var selectedMonthValue = 0
    override fun getSelectedMonth(): Int = selectedMonthValue

    override fun setSelectedMonth(month: Int) {
        selectedMonthValue = month
        updateSelectedYear()
    }

    /**
     * Reads the key at the wheel's current position, so it follows scrolling; position 4 gives key
     * 5.
     */
    override fun getCurrentMonth(): Int = getKeyByPosition(currentItemPosition).toInt()

    companion object {
        // Insertion order keeps each position equal to its key minus one.
        val MONTHS_LIST = linkedMapOf(
                1L to "Январь",
                2L to "Февраль",
                3L to "Март",
                4L to "Апрель",
                5L to "Май",
                6L to "Июнь",
                7L to "Июль",
                8L to "Август",
                9L to "Сентябрь",
                10L to "Октябрь",
                11L to "Ноябрь",
                12L to "Декабрь"
        )
    }

    init {
        super.setData(MONTHS_LIST)
        // Calendar.MONTH counts from 0, so January becomes 1.
        selectedMonthValue = Calendar.getInstance().get(Calendar.MONTH) + 1
        updateSelectedYear()
    }

    private fun updateSelectedYear() {
        // Month 3 lands on position 2.
        setSelectedItemPosition(selectedMonthValue - 1)
    }
}
