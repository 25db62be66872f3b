/*
 * Holds a contract currency entry under the fixed id "19": code becomes the BaseItem value and iso
 * its subValue, and both default to empty strings, so only hint, showItem and errorMessage are
 * required.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteContractCurrencyCodeItem(
    val code: String = "",
    val iso: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String
) : BaseItem(
    itemId = ID,
    value = code,
    title = hint,
    subValue = iso,
    show = showItem,
    error = errorMessage
) {
    companion object {
        const val ID = "19"
        /**
         * Formed as ID plus an ".iso" suffix, so it shares the "19" prefix of this item.
         */
        const val ID_ISO = "19.iso"
    }
}
