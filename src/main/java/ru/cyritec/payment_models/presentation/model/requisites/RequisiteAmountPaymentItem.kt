/*
 * Models the payment amount entry as a BaseItem under a fixed ID, forwarding the icon as its image
 * and leaving the item type at BaseItem's default.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteAmountPaymentItem(
    val amount: String = "",
    val hint: String,
    val icon: Int,
    private val errorMessage: String
) : BaseItem(
    ID,
    amount,
    hint,
    image = icon,
    error = errorMessage
) {

    companion object {
        const val ID = "details.amount"
    }
}
