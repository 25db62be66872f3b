package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

/**
 * No showItem flag is passed, so visibility falls to BaseItem; date is the value.
 */
data class RequisiteDate109Item(
    val date: String = "",
    val hint: String,
    val icon: Int,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    id = ID,
    value = date,
    title = hint,
    icon = icon,
    errorMessage = errorMessage,
    promptText = promptText
) {
    companion object {
        const val ID = "details.date"
    }
}
