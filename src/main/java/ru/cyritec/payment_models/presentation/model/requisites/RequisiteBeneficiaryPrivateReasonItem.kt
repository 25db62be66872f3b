/*
 * Describes the reason field for a private beneficiary as a BaseItem: reason becomes the value,
 * hint the title, and visibility and error text pass straight through.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RequisiteBeneficiaryPrivateReasonItem constructor(
    val itemType: BaseItemType,
    val reason: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
) : BaseItem(
    itemId = ID,
    value = reason,
    title = hint,
    baseItemType = itemType,
    show = showItem,
    error = errorMessage,
) {

    companion object {
        /**
         * Every instance carries this same itemId.
         */
        internal const val ID = "details.beneficiaryPrivate.reason"
    }

}
