/*
 * Models a two-option choice row labelled by positiveText and negativeText, with positiveSelect
 * marking the chosen option; id, type, visibility, error and prompt go to BaseSimpleItem.
 */
package ru.cyritec.payment_models.presentation.model

/**
 * positiveSelect is mutable yet part of the generated equals and hashCode, so equality can change
 * after construction.
 */
data class SelectItem(
    private val itemId: String,
    val positiveText: String,
    val negativeText: String,
    val comment: String,
    var positiveSelect: Boolean,
    val show: Boolean,
    private val errorMessage: String,
    private val type: BaseItemType = BaseItemType.REQUISITE,
    private val promptText: String = "",
    val title: String = "",
) : BaseSimpleItem(
    itemId = itemId, baseItemType = type,
    isShow = show, error = errorMessage,
    prompt = promptText
) {
    companion object {
        const val ID_CONFIDENT_RESIDENT = "details.confident.isResident"
        const val ID_CURRENCY_CONTROL_LIMIT = "details.currencyControl.limitFlag"
    }
}
