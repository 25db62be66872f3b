/*
 * Document creation date field that feeds date, hint, icon and error to BaseItem; it passes no
 * prompt or show flag, leaving BaseItem's defaults for them.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteDocumentDateItem(
    var date: String = "",
    val hint: String,
    val icon: Int,
    private val errorMessage: String
) : BaseItem(
    itemId = ID,
    value = date,
    title = hint,
    image = icon,
    error = errorMessage
) {
    companion object {
        const val ID = "document.createDate"
    }
}
