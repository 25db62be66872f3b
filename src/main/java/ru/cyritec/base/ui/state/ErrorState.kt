package ru.cyritec.base.ui.state

/**
 * An error a screen shows to the user.
 */
sealed class ErrorState {
    /**
     * A message dialog; with isCloseScreen the screen closes when it is dismissed.
     */
    data class ShowDialog(val message: String, val isCloseScreen: Boolean) : ErrorState()
}
