/*
 * Declarant name field, the only item among these requisites tagged BaseItemType.PAYER; its
 * private showItem, errorMessage and promptText still take part in the generated equals, hashCode
 * and copy.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RequisiteDeclarantItem(
    val name: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    itemId = ID,
    value = name,
    title = hint,
    show = showItem,
    baseItemType = BaseItemType.PAYER,
    error = errorMessage,
    prompt = promptText
) {
    companion object {
        const val ID = "details.declarant"
    }
}
