/*
 * Describes a requisite row for a type, forwarding type as BaseItem's value and hint as its title;
 * it takes no prompt text and passes none to BaseItem.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RequisiteConfidentTypeItem(
    val itemType: BaseItemType = BaseItemType.REQUISITE,
    val type: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String
) : BaseItem(
    itemId = ID,
    value = type,
    title = hint,
    show = showItem,
    baseItemType = itemType,
    error = errorMessage
) {
    companion object {
        /**
         * Same id for every instance of this row.
         */
        const val ID = "details.confident.type"
    }
}
