/*
 * Base item for an INN check result, with status as the displayed value and an always-empty title.
 * The id defaults to ID, but subclasses can pass their own.
 */
package ru.cyritec.payment_models.presentation.model.recipient

import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType

open class RecipientINNCheckItem(
    val status: String,
    val show: Boolean = false,
    val errorMessage: String,
    id: String = ID
) : BaseItem(
    itemId = id,
    value = status,
    title = "",
    show = show,
    error = errorMessage,
    baseItemType = BaseItemType.RECIPIENT,
) {

    companion object {
        const val ID = "recipient.check"

        @Suppress("SpellCheckingInspection")
        const val ID_LOADED = "recipient.check.load"

        /**
         * Status strings used by the check items; status is a plain String, so nothing limits it
         * to these values.
         */
        const val NONE = "none"
        const val NOT_FOUND = "not_found"
        const val OK = "ok"
        const val DISABLE = "disable"
        const val MIDDLE = "middle"
        const val BAD = "bad"
    }

}
