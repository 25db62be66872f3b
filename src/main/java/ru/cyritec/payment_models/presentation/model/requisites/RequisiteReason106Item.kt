/*
 * Models the reason form field, passing its value, hint, error and prompt to BaseItem under one
 * fixed identifier.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteReason106Item(
    val reason: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String,
) : BaseItem(
    itemId = ID,
    value = reason,
    title = hint,
    error = errorMessage,
    prompt = promptText,
) {

    companion object {
        const val ID: String = "details.reason"
    }
}
