/*
 * Builds an income type code row that cannot be edited. It passes code, hint, error and prompt
 * text to BaseItem under one fixed id shared by every instance.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteIncomeTypeCodeItem(
    val code: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String,
) : BaseItem(
    itemId = ID,
    value = code,
    title = hint,
    editable = false,
    error = errorMessage,
    prompt = promptText
) {
    companion object {
        const val ID = "details.codeIncomeType"
    }
}
