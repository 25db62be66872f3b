/*
 * Recipient address field item that maps its arguments straight onto BaseItem: address as value,
 * hint as title, and showItem, errorMessage and promptText as visibility, error and prompt.
 */
package ru.cyritec.payment_models.presentation.model.recipient

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RecipientAddressItem(
    val address: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    itemId = ID,
    value = address,
    title = hint,
    show = showItem,
    error = errorMessage,
    prompt = promptText,
    baseItemType = BaseItemType.RECIPIENT
) {

    companion object {
        const val ID = "recipient.individual.address"
    }
}
