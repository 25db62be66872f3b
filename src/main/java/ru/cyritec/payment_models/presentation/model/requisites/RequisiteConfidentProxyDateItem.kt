/*
 * Describes a requisite row for a proxy date with an icon: date becomes BaseItem's value, hint its
 * title and icon its image, and editable is always passed as false.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RequisiteConfidentProxyDateItem(
    val date: String = "",
    val hint: String,
    val icon: Int,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String,
    private val itemType: BaseItemType = BaseItemType.REQUISITE
) : BaseItem(
    itemId = ID,
    value = date,
    title = hint,
    show = showItem,
    editable = false,
    baseItemType = itemType,
    error = errorMessage,
    prompt = promptText,
    image = icon,
) {
    companion object {
        /**
         * Fixed id handed to BaseItem for every instance.
         */
        const val ID = "details.confident.proxyDate"
    }
}
