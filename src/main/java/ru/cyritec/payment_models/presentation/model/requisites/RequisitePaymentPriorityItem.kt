/*
 * Models the payment-priority form field, passing its value, hint, error and prompt to BaseItem
 * under one fixed identifier.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisitePaymentPriorityItem(
    val priority: String = DEFAULT_PRIORITY,
    val hint: String,
    private val errorMessage: String,
    private val promptText: String,
) : BaseItem(
    itemId = ID,
    value = priority,
    title = hint,
    error = errorMessage,
    prompt = promptText,
) {

    companion object {
        const val ID: String = "details.priority"
        /**
         * Used as the priority when the constructor is called without one.
         */
        const val DEFAULT_PRIORITY: String = "5"
    }
}
