package ru.cyritec.base.util

/**
 * Слушатель сокрытия/отображения экранной клавиатуры.
 */
interface OnKeyboardVisibilityListener {
    /**
     * isVisible is true when the keyboard is shown, false when hidden.
     */
    fun onKeyboardVisibilityChanged(isVisible: Boolean)
}
