/*
 * Describes a row for the operation contents, forwarding contents as BaseItem's value and hint as
 * its title.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

/**
 * The item type is fixed to RECIPIENT and cannot be passed in, unlike the requisite items, where
 * it is a defaulted parameter.
 */
data class RequisiteContentsOperationItem(
    val contents: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    itemId = ID,
    value = contents,
    title = hint,
    show = showItem,
    baseItemType = BaseItemType.RECIPIENT,
    error = errorMessage,
    prompt = promptText
) {
    companion object {
        const val ID = "details.beneficiary.description"
    }
}
