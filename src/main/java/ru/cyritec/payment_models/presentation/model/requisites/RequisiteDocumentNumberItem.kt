/*
 * Document number field whose BaseItem gets a fixed Android input type along with the number, hint
 * and error.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteDocumentNumberItem(
    var number: String = "",
    val hint: String,
    private val errorMessage: String
) : BaseItem(
    itemId = ID,
    // Android input type flags (0x1002)
    inputType = 4098,
    value = number,
    title = hint,
    error = errorMessage
) {
    companion object {
        const val ID = "document.number"
    }
}
