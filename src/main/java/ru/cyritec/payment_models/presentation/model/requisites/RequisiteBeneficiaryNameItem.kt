/*
 * Models the beneficiary-name field as a BaseItem with a fixed ID, the RECIPIENT type and a
 * maxSize of 100, and passes its constructor values on to the base.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RequisiteBeneficiaryNameItem(
    val name: String = "",
    val hint: String,
    val amountLetters: String = "",
    private val showItem: Boolean,
    private val errorMessage: String,
    private val promptText: String,
) : BaseItem(
    itemId = ID,
    value = name,
    title = hint,
    secondHint = amountLetters,
    show = showItem,
    baseItemType = BaseItemType.RECIPIENT,
    maxSize = 100,
    prompt = promptText,
    error = errorMessage,
) {

    init {
        // Runs on every construction, each copy() included, after BaseItem has received the values
        // passed to it.
        initLettersCountHint()
    }

    companion object {
        const val ID = "details.beneficiary.name"
    }
}
