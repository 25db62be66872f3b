package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

/**
 * Read-only date field; as a data class, equality also compares the private errorMessage.
 */
data class RequisiteDueDateItem(
    val date: String = "",
    val hint: String,
    val icon: Int,
    private val errorMessage: String
) : BaseItem(
    id = ID,
    value = date,
    hint = hint,
    isEditable = false,
    errorMessage = errorMessage,
    iconRes = icon
) {
    companion object {
        const val ID = "details.expectDate"
    }
}
