/*
 * Models a recipient name entry as a RECIPIENT BaseItem whose ID the caller supplies, unlike the
 * KPP item, which always uses its own constant.
 */
package ru.cyritec.payment_models.presentation.model.recipient

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RecipientNameItem(
    val itemId: String,
    val name: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String,
) : BaseItem(
    itemId,
    name,
    hint,
    baseItemType = BaseItemType.RECIPIENT,
    error = errorMessage,
    prompt = promptText
) {

    companion object {
        const val ID = "recipient.company.name"
        const val ID_INDIVIDUAL = "recipient.individual.fullname"
    }
}
