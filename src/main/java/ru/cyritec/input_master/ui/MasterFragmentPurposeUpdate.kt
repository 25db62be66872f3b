package ru.cyritec.input_master.ui

import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.input_master.util.getPurposePaymentItem
import ru.cyritec.input_master.util.updatePurposePrompt

suspend fun MasterFragment.updatePurpose(
    inputId: String,
    paymentEntity: PaymentEntity
) {
    // The prompt is refreshed for every input, whichever item is shown.
    updatePurposePrompt(
        inputItemsInMaster,
        inputId,
        paymentEntity.details.comment
    )

    // The shown item is redrawn only when the comment field is current.
    if (currentItem?.inputItemId == "details.comment") {
        updateInMaster(
            getPurposePaymentItem(
                inputItemsInMaster
            ),
            false
        )
    }
}
