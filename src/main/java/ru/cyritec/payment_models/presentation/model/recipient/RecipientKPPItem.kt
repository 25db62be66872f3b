/*
 * Models the recipient KPP entry as a BaseItem with the fixed ID and the RECIPIENT type,
 * forwarding its error and prompt texts.
 */
package ru.cyritec.payment_models.presentation.model.recipient

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RecipientKPPItem(
    val name: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    ID,
    name,
    hint,
    baseItemType = BaseItemType.RECIPIENT,
    error = errorMessage,
    prompt = promptText
) {

    companion object {
        const val ID = "recipient.company.kpp"
    }
}
