/*
 * Describes an optional UIN code field as a BaseItem with the fixed id details.uin, mapping code
 * to value and hint to title.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteUINCodeItem(
    val code: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    itemId = ID,
    value = code,
    title = hint,
    mandatory = false,
    error = errorMessage,
    prompt = promptText
) {

    companion object {
        const val ID = "details.uin"
    }
}
