/*
 * Describes the confidential INN field as a BaseItem with inn as the value, hint as the title and
 * promptText as the prompt.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

/**
 * Because the defaulted itemType comes first, callers that skip it must pass the later arguments
 * by name.
 */
data class RequisiteConfidentINNItem constructor(
    val itemType: BaseItemType = BaseItemType.REQUISITE,
    val inn: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    itemId = ID,
    value = inn,
    title = hint,
    baseItemType = itemType,
    show = showItem,
    error = errorMessage,
    prompt = promptText,
) {

    companion object {
        internal const val ID = "details.confident.inn"
    }

}
