/*
 * Models the contract-currency amount as a BaseItem under a fixed ID, passing a show flag where
 * the payment amount passes an image.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteAmountTransactionContractCurrencyItem(
    val amount: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String
) : BaseItem(
    ID,
    amount,
    hint,
    show = showItem,
    error = errorMessage
) {
    companion object {
        const val ID = "details.currencyControl.amount"
    }
}
