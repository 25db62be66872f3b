/*
 * Models the period form field, passing its value, hint, visibility flag, error and prompt to
 * BaseItem, and answering to two identifiers.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisitePeriod107Item(
    val period: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String,
) : BaseItem(
    itemId = ID,
    value = period,
    title = hint,
    show = showItem,
    error = errorMessage,
    prompt = promptText,
) {

    /**
     * True when BaseItem's own check matches, or when id equals the custom-code id ignoring case,
     * so "DETAILS.CUSTOMCODE" also matches.
     */
    override fun equalsId(id: String): Boolean {
        return super.equalsId(id) || ID_CUSTOM_CODE.equals(id, true)
    }

    companion object {
        const val ID: String = "details.period"
        const val ID_CUSTOM_CODE: String = "details.customCode"
    }
}
