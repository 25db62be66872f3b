/*
 * Copies the payment comment into the purpose prompt for inputId, and redraws the purpose item
 * only while the comment field is the current item.
 */
package ru.cyritec.input_master.ui

import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.input_master.util.getPurposePaymentItem
import ru.cyritec.input_master.util.updatePurposePrompt

suspend fun MasterFragment.updatePurpose(
    inputId: String,
    paymentEntity: PaymentEntity
) {
    inputItemsInMaster.updatePurposePrompt(inputId,
        paymentEntity.details.comment
    )

    // When any other item is current, the display is left untouched.
    if (getCurrentItem()?.inputItemId == "details.comment") {
        updateInMaster(
            inputItemsInMaster.getPurposePaymentItem(),
            false
        )
    }
}
