/*
 * Models the beneficiary account entry as a RECIPIENT BaseItem with a fixed ID, a caller-set show
 * flag, image fixed at 2, and error and prompt texts.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RequisiteBeneficiaryAccountItem(
    val account: String = "",
    val hint: String,
    private val showItem: Boolean,
    var simpleAccount: Boolean = true,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    ID,
    account,
    hint,
    show = showItem,
    image = 2,
    baseItemType = BaseItemType.RECIPIENT,
    error = errorMessage,
    prompt = promptText,
) {

    companion object {
        const val ID = "details.beneficiary.account"
    }
}
