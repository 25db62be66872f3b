/*
 * Models the payment-purpose form field; value, hint, amount-in-words hint and prompt go to
 * BaseItem with the outer-bank size limit.
 */
package ru.cyritec.payment_models.presentation.model.requisites

import ru.cyritec.payment_models.presentation.model.BaseItem

data class RequisitePurposePaymentItem(
    var purpose: String = "",
    val hint: String,
    val amountLetters: String = "",
    private val errorMessage: String,
    val promptText: String,
    var purposePrompt: String = ""
) : BaseItem(
    itemId = ID,
    value = purpose,
    title = hint,
    secondHint = amountLetters,
    maxSize = OUTER_BANK_MAX_SIZE,
    error = errorMessage,
    prompt = promptText,
) {

    /**
     * Runs on each construction, after the BaseItem constructor has received the values above.
     */
    init {
        initLettersCountHint()
    }

    /**
     * Adds editable, the mutable purpose and prompt, and hashCode(), so changing any of them
     * changes the result.
     */
    override fun content(): String {
        return super.content() + editable + purpose + purposePrompt + hashCode()
    }

    companion object {
        const val ID: String = "details.comment"
        const val PURPOSE_PROMPT: String = "details.purpose.prompt"
        const val OUTER_BANK_MAX_SIZE: Int = 210
        const val INNER_BANK_MAX_SIZE: Int = 254
    }
}
