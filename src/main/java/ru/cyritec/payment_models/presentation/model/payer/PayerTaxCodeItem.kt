/*
 * Models the payer's non-resident registration code field, passing code, hint, visibility flag,
 * error and prompt text to BaseItem with a fixed ID and the PAYER type.
 */
package ru.cyritec.payment_models.presentation.model.payer

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class PayerTaxCodeItem(
    val taxCode: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    itemId = ID,
    value = taxCode,
    title = hint,
    show = showItem,
    error = errorMessage,
    prompt = promptText,
    baseItemType = BaseItemType.PAYER
) {
    companion object {
        const val ID = "payer.company.nonResidentRegistrationCode"
    }
}
