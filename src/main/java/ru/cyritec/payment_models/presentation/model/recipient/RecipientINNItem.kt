/*
 * Recipient INN field item whose id is chosen by the caller, with ID and ID_INDIVIDUAL as the two
 * ids defined here. name, hint, showItem, errorMessage and promptText go to BaseItem once at
 * construction, while isChecked, isLoadedData and status stay mutable on this object.
 */
package ru.cyritec.payment_models.presentation.model.recipient

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

/**
 * status starts as DISABLE, one of the RecipientINNCheckItem values.
 */
data class RecipientINNItem(
    val itemId: String,
    val name: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String,
    var isChecked: Boolean = true,
    var isLoadedData: String = "",
    var status: String = RecipientINNCheckItem.DISABLE
) : BaseItem(
    itemId = itemId,
    value = name,
    title = hint,
    show = showItem,
    error = errorMessage,
    prompt = promptText,
    baseItemType = BaseItemType.RECIPIENT
) {

    companion object {
        const val ID = "recipient.company.inn"
        const val ID_INDIVIDUAL = "recipient.individual.inn"
    }
}
