/*
 * Models the private beneficiary's INN field as a BaseItem under a fixed ID and a type the caller
 * chooses.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

/**
 * isChecked, isLoadedData and status are not passed to BaseItem, but as mutable data class
 * properties they still count in equals, hashCode and copy.
 */
data class RequisiteBeneficiaryPrivateINNItem(
    val itemType: BaseItemType,
    val inn: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
    var isChecked: Boolean = true,
    var isLoadedData: String = "",
    var status:String="disable"
) : BaseItem(
    itemId = ID,
    value = inn,
    title = hint,
    show = showItem,
    baseItemType = itemType,
    error = errorMessage
) {

    companion object {
        const val ID = "details.beneficiaryPrivate.inn"
    }
}
