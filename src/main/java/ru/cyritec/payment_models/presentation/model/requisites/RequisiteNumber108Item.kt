/*
 * Builds a number row from number, hint, error and prompt text. It passes them to BaseItem under
 * the fixed id shared by every instance.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteNumber108Item(
    val number: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String,
) : BaseItem(
    itemId = ID,
    value = number,
    title = hint,
    error = errorMessage,
    prompt = promptText,
) {
    companion object {
        const val ID = "details.number"
    }
}
