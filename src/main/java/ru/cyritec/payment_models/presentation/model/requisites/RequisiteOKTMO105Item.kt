/*
 * Models one payment-details form field holding an OKTMO string, passing its value, hint, error
 * and prompt to BaseItem under one fixed identifier.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteOKTMO105Item(
    val oktmo: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String,
) : BaseItem(
    itemId = ID,
    value = oktmo,
    title = hint,
    error = errorMessage,
    prompt = promptText
) {

    companion object {
        const val ID: String = "details.oktmo"
    }
}
