package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

/**
 * showItem reaches BaseItem as enabled; the field itself is never editable here.
 */
data class RequisiteExpectedDurationItem(
    val date: String = "",
    val hint: String,
    val icon: Int,
    private val showItem: Boolean,
    private val errorMessage: String
) : BaseItem(
    id = ID,
    value = date,
    hint = hint,
    enabled = showItem,
    isEditable = false,
    errorMessage = errorMessage,
    iconRes = icon
) {
    companion object {
        const val ID = "details.currencyControl.expectDate"
    }
}
