/*
 * Describes the confidential address field as a BaseItem, forwarding address as the value, hint as
 * the title and promptText as the prompt.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

/**
 * itemType defaults to PAYER here, whereas the INN and KPP items default to REQUISITE.
 */
data class RequisiteConfidentAddressItem constructor(
    val address: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String,
    private val itemType: BaseItemType = BaseItemType.PAYER,
) : BaseItem(
    itemId = ID,
    value = address,
    title = hint,
    baseItemType = itemType,
    show = showItem,
    error = errorMessage,
    prompt = promptText,
) {

    companion object {
        internal const val ID = "details.confident.address"
    }

}
