/*
 * Models the status form field; unlike the other items here, it passes no prompt, only value, hint
 * and error, to BaseItem.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteStatus101Item(
    val status: String = "",
    val hint: String,
    private val errorMessage: String,
) : BaseItem(
    itemId = ID,
    value = status,
    title = hint,
    error = errorMessage,
) {

    companion object {
        const val ID: String = "details.status"
    }
}
