/*
 * Builds an expected-date row for currency control that cannot be edited. It passes date, hint,
 * icon and error text to BaseItem.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

/**
 * showItem is private and reaches BaseItem only as show.
 */
data class RequisiteExpectedDurationItem(
    val date: String = "",
    val hint: String,
    val icon: Int,
    private val showItem: Boolean,
    private val errorMessage: String
) : BaseItem(
    itemId = ID,
    value = date,
    title = hint,
    show = showItem,
    editable = false,
    error = errorMessage,
    image = icon
) {
    companion object {
        const val ID = "details.currencyControl.expectDate"
    }
}
