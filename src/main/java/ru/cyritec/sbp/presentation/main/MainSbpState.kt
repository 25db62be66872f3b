/*
 * Lists the states the SBP activity reacts to: loading, screen switches, messages and error.
 */
package ru.cyritec.sbp.presentation.main

sealed class MainSbpState {
    object Error: MainSbpState()
    object OpenQrList : MainSbpState()
    object OpenAgreement : MainSbpState()
    data class ShowMessage(val message: String) : MainSbpState()
    data class Loading(val state: Boolean) : MainSbpState()
}
