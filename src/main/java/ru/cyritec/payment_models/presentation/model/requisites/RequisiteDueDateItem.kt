/*
 * Builds a due-date row that cannot be edited. It passes date, hint, icon and error text to
 * BaseItem, with editable set to false.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteDueDateItem(
    val date: String = "",
    val hint: String,
    val icon: Int,
    private val errorMessage: String
) : BaseItem(
    itemId = ID,
    value = date,
    title = hint,
    editable = false,
    error = errorMessage,
    image = icon
) {
    companion object {
        const val ID = "details.expectDate"
    }
}
