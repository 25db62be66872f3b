/*
 * Models the optional payer KPP field. It passes mandatory = false to BaseItem and is shown by
 * default unless the caller passes show = false.
 */
package ru.cyritec.payment_models.presentation.model.payer

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class PayerKPPItem(
    val name: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String,
    private val show: Boolean = true
) : BaseItem(
    itemId = ID,
    value = name,
    title = hint,
    error = errorMessage,
    prompt = promptText,
    baseItemType = BaseItemType.PAYER,
    show = show,
    mandatory = false
) {
    companion object {
        const val ID = "payer.company.kpp"
        /**
         * Accepts 0 to 9 ASCII letters or digits, so an empty value matches. For example,
         * "12345678A" matches, but a 10-character value does not.
         */
        const val MASK_KPP =
            "^[0-9A-Za-z]{0,9}$"
    }
}
