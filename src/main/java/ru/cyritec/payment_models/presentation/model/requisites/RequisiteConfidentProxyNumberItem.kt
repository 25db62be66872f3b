/*
 * Describes a requisite row for a proxy number, forwarding number as BaseItem's value and hint as
 * its title, with editable always passed as false.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RequisiteConfidentProxyNumberItem(
    val number: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String,
    private val itemType: BaseItemType = BaseItemType.REQUISITE
) : BaseItem(
    itemId = ID,
    value = number,
    title = hint,
    show = showItem,
    editable = false,
    baseItemType = itemType,
    error = errorMessage,
    prompt = promptText
) {
    companion object {
        /**
         * Passed to BaseItem as the item id for every instance, whatever number it holds.
         */
        const val ID = "details.confident.proxyNumber"
    }
}
