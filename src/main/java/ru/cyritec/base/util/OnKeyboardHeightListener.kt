package ru.cyritec.base.util

/**
 * Слушатель изменения размера (высоты) экранной клавиатуры.
 */
interface OnKeyboardHeightListener {
    /**
     * Called with the new keyboard height each time it changes.
     */
    fun onKeyboardHeightChanged(height: Int)
}
