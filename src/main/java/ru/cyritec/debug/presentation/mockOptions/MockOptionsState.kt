/*
 * Screen states: a message to display, or loading toggled on/off.
 */
package ru.cyritec.debug.presentation.mockOptions

sealed class MockOptionsState {

    data class ShowMessage(val message: String) : MockOptionsState()

    data class Loading(val state: Boolean) : MockOptionsState()
}
