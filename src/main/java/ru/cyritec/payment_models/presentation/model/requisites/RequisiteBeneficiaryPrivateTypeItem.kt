/*
 * Wraps the private-beneficiary type field as a BaseItem whose value is the type string, and adds
 * a numeric view of it.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.base.data.dictionary.BeneficiaryPrivateTypeDictionary
import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RequisiteBeneficiaryPrivateTypeItem constructor(
    val itemType: BaseItemType,
    val type: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String,
) : BaseItem(
    itemId = ID,
    value = type,
    title = hint,
    baseItemType = itemType,
    show = showItem,
    error = errorMessage,
) {

    /**
     * Recomputed on each read by looking up the inherited value in
     * BeneficiaryPrivateTypeDictionary; it is nullable because the lookup returns Int?.
     */
    val intType: Int?
        get() {
            return BeneficiaryPrivateTypeDictionary.stringValueToInt(this.value)
        }

    companion object {
        internal const val ID = "details.beneficiaryPrivate.type"
    }

}
