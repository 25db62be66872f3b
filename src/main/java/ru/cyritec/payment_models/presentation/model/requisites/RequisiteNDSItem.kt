/*
 * Builds an NDS rate row. BaseItem gets the percent as value and amountHint as secondHint, and
 * equalsId lets one item answer to both the rate and the amount ids.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteNDSItem(
    var percent: String = "",
    val hint: String,
    val amountHint: String = "",
    val amountHintPrefix: String,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    itemId = ID,
    value = percent,
    title = hint,
    secondHint = amountHint,
    prompt = promptText,
    error = errorMessage
) {

    companion object {
        const val ID = "details.ndsRate"
        const val ID_AMOUNT = "details.ndsAmount"
    }

    // Matches both the rate and the amount field ids
    override fun equalsId(id: String): Boolean {
        // The base check runs first. For example, "DETAILS.NDSAMOUNT" still returns true through
        // the case-insensitive comparison, and an id returns false only when both checks fail.
        return super.equalsId(id) || ID_AMOUNT.equals(id, ignoreCase = true)
    }

}
