package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

/**
 * No promptText is passed, so BaseItem's own default applies. The type, empty by default, becomes
 * the text.
 */
data class RequisiteConfidentTypeItem(
    val itemType: BaseItemType = BaseItemType.REQUISITE,
    val type: String = "",
    val hint: String,
    private val showItem: Boolean,
    private val errorMessage: String
) : BaseItem(
    id = ID,
    text = type,
    hint = hint,
    showItem = showItem,
    itemType = itemType,
    errorText = errorMessage
) {
    companion object {
        const val ID = "details.confident.type"
    }
}
