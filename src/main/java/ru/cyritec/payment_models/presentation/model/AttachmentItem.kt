/*
 * An attachment row; content() joins its label and error message, so a changed error alters the
 * content string.
 */
package ru.cyritec.payment_models.presentation.model

import androidx.annotation.DrawableRes

data class AttachmentItem(
    val localId: String,
    val text: String,
    var posPrevNext: Pair<Boolean, Boolean>,
    @DrawableRes val icon: Int,
    private val errorMessage: String,
) : BaseSimpleItem(
    localId, error = errorMessage
) {
    override fun content(): String = text + errorMessage
}
