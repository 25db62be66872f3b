/*
 * Keeps every state of the refund screen in one closed set, so a `when` expression over
 * RefundState can cover all of them without an else branch. Each subclass carries just the data
 * its update needs.
 */
package ru.cyritec.sbp.presentation.refund

import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem

/**
 * States of the refund screen, as RefundViewModel posts them and RefundActivity shows them.
 */
sealed class RefundState {
    data class Loading(val state: Boolean) : RefundState()
    data class SetForms(val items: ArrayList<InputItemBlock>) : RefundState()
    /**
     * Carries the id of the input item to open together with the full list of input items.
     */
    data class ShowMaster(
        val currentInputItemId: String,
        val inputItems: ArrayList<InputItemBlock>
    ) : RefundState()
    data class ShowMessage(val message: String) : RefundState()
    /**
     * Unlike ShowMessage, the message here may be null.
     */
    data class ShowError(val message: String?) : RefundState()
    /**
     * SaveRefund and DocumentWaiting carry no data, so each is a single shared object.
     */
    object SaveRefund : RefundState()
    data class SendError(val throwable: Throwable) : RefundState()
    data class DocumentReject(val contentList: List<DBaseItem>) : RefundState()
    data class DocumentArchived(val contentList: List<DBaseItem>) : RefundState()
    data class DocumentSentSignature(val contentList: List<DBaseItem>) : RefundState()
    object DocumentWaiting : RefundState()
    /**
     * Pairs a flag about the signature with the content to show.
     */
    data class SignatureWaiting(val isSentSignature: Boolean, val contentList: List<DBaseItem>) : RefundState()
}
