package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

/**
 * Never mandatory. An empty code is the default value handed to BaseItem under ID.
 */
data class RequisiteUINCodeItem(
    val code: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String
) : BaseItem(
    id = ID,
    value = code,
    hint = hint,
    mMandatory = false,
    mErrorMessage = errorMessage,
    promptText = promptText
) {

    companion object {
        const val ID = "details.uin"
    }
}
