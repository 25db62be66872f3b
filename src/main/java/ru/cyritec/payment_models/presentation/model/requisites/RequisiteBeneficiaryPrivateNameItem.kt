/*
 * Models the private beneficiary's name field as a BaseItem under a fixed ID and a type the caller
 * chooses. Unlike RequisiteBeneficiaryNameItem, it passes no maxSize, prompt or fixed RECIPIENT
 * type.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RequisiteBeneficiaryPrivateNameItem(
    val itemType: BaseItemType,
    val name: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String
) : BaseItem(
    itemId = ID,
    value = name,
    title = hint,
    show = showItem,
    baseItemType = itemType,
    error = errorMessage,
) {

    companion object {
        const val ID = "details.beneficiaryPrivate.name"
    }
}
