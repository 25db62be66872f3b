/*
 * Builds a KBK row from code, hint, error and prompt text. Unlike the income type item, it passes
 * no editable flag to BaseItem.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteKBK104Item(
    val kbk: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String,
) : BaseItem(
    itemId = ID,
    value = kbk,
    title = hint,
    error = errorMessage,
    prompt = promptText
) {
    companion object {
        const val ID = "details.kbk"
    }
}
