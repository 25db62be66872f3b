/*
 * Describes the UIP code field as a BaseItem under the fixed id details.uipCode; mandatory comes
 * from mMandatory, which defaults to false.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisiteUIPCodeItem(
    val code: String = "",
    val hint: String,
    private val errorMessage: String,
    private val promptText: String,
    private val mMandatory: Boolean = false
) : BaseItem(
    itemId = ID,
    value = code,
    title = hint,
    mandatory = mMandatory,
    error = errorMessage,
    prompt = promptText
) {

    companion object {
        private const val ACCOUNT_PREFIX = "40822"

        const val ID = "details.uipCode"

        /**
         * Checks only the account prefix: an account beginning with 40822 gives true, and any
         * other account gives false.
         */
        fun uipMandatory(account: String) =
            account.startsWith(ACCOUNT_PREFIX)
    }
}
