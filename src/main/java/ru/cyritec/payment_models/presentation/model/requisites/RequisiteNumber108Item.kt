package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

/**
 * isEditable is not passed, so BaseItem's own default decides; number defaults to empty.
 */
data class RequisiteNumber108Item(
    val number: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String,
) : BaseItem(
    id = ID,
    value = number,
    hint = hint,
    errorMessage = errorMessage,
    promptText = promptText,
) {
    companion object {
        const val ID = "details.number"
    }
}
