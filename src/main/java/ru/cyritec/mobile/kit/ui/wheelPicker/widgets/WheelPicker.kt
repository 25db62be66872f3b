package ru.cyritec.mobile.kit.ui.wheelPicker.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A wheel of labelled items, each with a key; the position is the item's index in the data.
 */
open class WheelPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    private var keys: List<Long> = emptyList()

    val currentItemPosition: Int get() = value

    open fun setData(data: Map<Long, String>) {
        keys = data.keys.toList()
        // The range is cleared first: the labels must never be fewer than the range.
        displayedValues = null
        minValue = 0
        maxValue = (data.size - 1).coerceAtLeast(0)
        displayedValues = if (data.isEmpty()) null else data.values.toTypedArray()
        wrapSelectorWheel = false
    }

    fun getKeyByPosition(position: Int): Long = keys[position]

    fun setSelectedItemPosition(position: Int) {
        value = position.coerceIn(minValue, maxValue)
    }
}
