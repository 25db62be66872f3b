/*
 * Models the payer INN field, passing inn, hint, error and prompt text to BaseItem with a fixed ID
 * and the PAYER type.
 */
package ru.cyritec.payment_models.presentation.model.payer

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class PayerINNItem(

    val inn: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    itemId = ID,
    value = inn,
    title = hint,
    error = errorMessage,
    prompt = promptText,
    baseItemType = BaseItemType.PAYER
) {
    companion object {
        /**
         * Same string as PayerNameItem.ID_INN, so a name item also answers to this id.
         */
        const val ID = "payer.company.inn"
    }
}
