/*
 * Describes an optional UNK field with id details.currencyControl.unk, mapping unk to value and
 * hint to title.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteUNKItem(
    val unk: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    itemId = ID,
    value = unk,
    title = hint,
    show = showItem,
    mandatory = false,
    error = errorMessage,
    prompt = promptText
) {
    companion object {
        const val ID = "details.currencyControl.unk"
    }
}
