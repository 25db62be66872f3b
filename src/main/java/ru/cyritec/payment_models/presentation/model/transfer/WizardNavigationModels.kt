/*
 * Holds a wizard's payer, recipient and requisite item lists plus the id of the current input
 * item.
 */
package ru.cyritec.payment_models.presentation.model.transfer

import ru.cyritec.payment_models.presentation.model.BaseSimpleItem

data class WizardNavigationModels(
    val payerItems: List<BaseSimpleItem>,
    val recipientItems: List<BaseSimpleItem>,
    val requisiteItems: List<BaseSimpleItem>,
    val currentInputItemId: String
) {

    /**
     * True only if all three lists are empty; currentInputItemId is ignored.
     */
    fun isAllEmpty(): Boolean =
        payerItems.isEmpty() && recipientItems.isEmpty() && requisiteItems.isEmpty()
}
