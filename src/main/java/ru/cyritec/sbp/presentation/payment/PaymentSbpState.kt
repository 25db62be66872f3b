/*
 * Defines the closed set of payment-screen states, each carrying only the data for one update, so
 * a `when` over it can be exhaustive.
 */
package ru.cyritec.sbp.presentation.payment

import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem

sealed class PaymentSbpState {

    data class SignTextButton(
        val text: String
    ) : PaymentSbpState()

    data class Loading(val state: Boolean) : PaymentSbpState()

    data class ShowMessage(val message: String) : PaymentSbpState()

    /**
     * If only a message is passed, isCloseScreen defaults to false and isCloseDialog to true.
     */
    data class ShowError(
        val message: String,
        val isCloseScreen: Boolean = false,
        val isCloseDialog: Boolean = true
    ) : PaymentSbpState()

    data class ShowErrorService(val isCloseScreen: Boolean = false) : PaymentSbpState()

    /**
     * These cases carry no data, so each is a single shared object rather than a data class.
     */
    object ShowNotUserKey : PaymentSbpState()

    object ShowAccountNotRegistration : PaymentSbpState()

    data class SetForms(
        val items: ArrayList<InputItemBlock>
    ) : PaymentSbpState()

    data class ShowMaster(
        val currentInputItemId: String,
        val inputItems: ArrayList<InputItemBlock>
    ) : PaymentSbpState()

    /**
     * Errors come as string pairs alongside the item list they belong to.
     */
    data class ShowMasterErrors(
        val items: ArrayList<InputItemBlock>,
        val errors: List<Pair<String, String>>
    ) : PaymentSbpState()

    data class ShowMasterLoading(
        val state: Boolean
    ) : PaymentSbpState()

    data class ShowMasterError(
        val message: String
    ) : PaymentSbpState()

    data class ShowPaymentSuccess(
        val messageList: List<DBaseItem>
    ) : PaymentSbpState()
}
