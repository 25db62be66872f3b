/*
 * States the select-payment view model sends to the fragment: a progress flag, an error text, and
 * signals to show the SBP registration warning or open a dialog or screen.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_payment

sealed class SelectPaymentState {
    data class Loading(val state: Boolean) : SelectPaymentState()
    data class ShowMessage(val message: String) : SelectPaymentState()
    object ShowMessageNotRegistration : SelectPaymentState()
    object OpenSbpRegistration : SelectPaymentState()
    object OpenSbpPayment : SelectPaymentState()
    object OpenChangeTypePayment : SelectPaymentState()
    object OpenIndividualPayment : SelectPaymentState()
}
