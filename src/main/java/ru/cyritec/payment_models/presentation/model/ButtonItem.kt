/*
 * A button row with an icon, a label and a nextFiles flag; its id, error and prompt pass to
 * BaseSimpleItem.
 */
package ru.cyritec.payment_models.presentation.model

import androidx.annotation.DrawableRes

data class ButtonItem(
    private val itemId: String,
    val text: String,
    var nextFiles: Boolean = false,
    @DrawableRes val icon: Int,
    private val errorMessage: String,
    private val promptText: String = "",
) : BaseSimpleItem(
    itemId, error = errorMessage, prompt = promptText
) {
    companion object {
        /**
         * Fixed id for the add-attachment button.
         */
        const val ID_ADD_ATTACHMENT = "attachments"
    }
}
