/*
 * Date field that passes an icon resource as the BaseItem image along with a prompt; it passes no
 * show flag, so BaseItem's default for that parameter applies.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteDate109Item(
    val date: String = "",
    val hint: String,
    val icon: Int,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    itemId = ID,
    value = date,
    title = hint,
    image = icon,
    error = errorMessage,
    prompt = promptText
) {
    companion object {
        const val ID = "details.date"
    }
}
