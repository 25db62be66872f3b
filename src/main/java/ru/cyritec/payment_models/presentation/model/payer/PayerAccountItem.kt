/*
 * Models the payer account field as a data class that passes its name, hint and error text
 * straight to BaseItem under a fixed ID and the PAYER type.
 */
package ru.cyritec.payment_models.presentation.model.payer

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class PayerAccountItem(

    val name: String = "",
    val hint: String,
    private val errorMessage: String
) : BaseItem(
    itemId = ID,
    value = name,
    title = hint,
    error = errorMessage,
    baseItemType = BaseItemType.PAYER
) {
    companion object {
        const val ID = "payer.account"
    }
}
