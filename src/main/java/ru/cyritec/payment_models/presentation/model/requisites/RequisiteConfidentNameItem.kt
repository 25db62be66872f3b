/*
 * Describes one requisite row for a name: the constructor values go to BaseItem, with name as the
 * value, hint as the title and the fixed ID as the item id.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RequisiteConfidentNameItem(
    val itemType: BaseItemType = BaseItemType.REQUISITE,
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
    baseItemType = itemType,
    error = errorMessage,
    prompt = promptText
) {
    companion object {
        /**
         * Every instance passes this same id to BaseItem, whatever its name holds.
         */
        const val ID = "details.confident.name"
    }
}
