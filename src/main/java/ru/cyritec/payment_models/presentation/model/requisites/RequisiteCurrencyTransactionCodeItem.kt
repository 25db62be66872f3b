/*
 * Models the currency control transaction code field, passing code, hint, visibility, error and
 * prompt into BaseItem under one fixed id; as a data class, copy() rebuilds the BaseItem from its
 * new arguments.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteCurrencyTransactionCodeItem(
    val code: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String,
) : BaseItem(
    itemId = ID,
    value = code,
    title = hint,
    show = showItem,
    error = errorMessage,
    prompt = promptText
) {
    companion object {
        const val ID = "details.currencyControl.kvvo"
    }
}
