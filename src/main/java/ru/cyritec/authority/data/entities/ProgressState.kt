/*
 * Signals progress either as a loading on/off flag or as an integer progress value.
 */
package ru.cyritec.authority.data.entities

sealed class ProgressState {
    class ShowLoading(val state: Boolean) : ProgressState()
    class Progress(val progress: Int) : ProgressState()
}
