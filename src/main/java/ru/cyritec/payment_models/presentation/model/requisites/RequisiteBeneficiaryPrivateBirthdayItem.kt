/*
 * Models the private beneficiary's birthday field as a BaseItem under a fixed ID. The caller
 * supplies the item type and icon, which become the base's baseItemType and image.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RequisiteBeneficiaryPrivateBirthdayItem(
    val itemType: BaseItemType,
    val birthday: String = "",
    val hint: String,
    private val showItem: Boolean,
    val icon: Int,
    private val errorMessage: String
) : BaseItem(
    itemId = ID,
    value = birthday,
    title = hint,
    image = icon,
    show = showItem,
    baseItemType = itemType,
    error = errorMessage,
) {

    companion object {
        const val ID = "details.beneficiaryPrivate.birthday"
    }
}
