/*
 * Describes the confidential KPP field as a BaseItem with kpp as the value, hint as the title and
 * promptText as the prompt.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

/**
 * Here itemType is last and private, so unlike in the INN item it is not a public property.
 */
data class RequisiteConfidentKPPItem constructor(
    val kpp: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String,
    private val itemType: BaseItemType = BaseItemType.REQUISITE,
) : BaseItem(
    itemId = ID,
    value = kpp,
    title = hint,
    baseItemType = itemType,
    show = showItem,
    error = errorMessage,
    prompt = promptText,
) {

    companion object {
        internal const val ID = "details.confident.kpp"
    }

}
