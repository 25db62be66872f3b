/*
 * Recipient account field item. name becomes the parent's value and hint its title, both read once
 * at construction, while listAccounts is kept only on this object.
 */
package ru.cyritec.payment_models.presentation.model.recipient

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

data class RecipientAccountItem(
    var name: String = "",
    val hint: String,
    var listAccounts: Boolean = false,
    private val errorMessage: String,
) : BaseItem(
    itemId = ID,
    value = name,
    title = hint,
    error = errorMessage,
    baseItemType = BaseItemType.RECIPIENT
) {

    companion object {
        const val ID = "recipient.account"
    }
}
