/*
 * Checks an SbpPayment before it is sent. Each empty required field records an error message under
 * its form key. Any errors are thrown together as one FormValidateException instead of returning
 * false.
 */
package ru.cyritec.sbp.data.payment

import ru.cyritec.base.domain.util.Validator
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.SbpPayment
import ru.cyritec.sbp.domain.exception.PaymentException

internal class SbpPaymentValidator(
    private val resourceHelper: ResourceHelper,
) : Validator<SbpPayment> {
    override fun isValid(entry: SbpPayment?): Boolean {
        if (entry == null) return false
        val map = hashMapOf<String, String>()
        val emptyErrorMessage = resourceHelper.getString(R.string.error_field_empty)
        val validErrorMessage = resourceHelper.getString(R.string.error_field_invalid)

        if (entry.compamyId.isEmpty()) {
            map["owner.code"] = emptyErrorMessage
        }

        if (entry.account.isEmpty()) {
            map["accountNumber"] = emptyErrorMessage
        }

        if (entry.phone.isEmpty()) {
            map["telephoneRecipient"] = emptyErrorMessage
        }

        if (entry.fio.isEmpty()) {
            map["payeeName"] = emptyErrorMessage
        }

        if (entry.recipientBic.isEmpty()) {
            map["bicRecipient"] = emptyErrorMessage
        }

        if (entry.amount.isEmpty()) {
            map["sum"] = emptyErrorMessage
        }

        if (entry.comment.isEmpty()) {
            map["comment"] = emptyErrorMessage
        }

        // This check runs after the empty check and writes the same key. So an empty comment
        // (length 0) ends up with the invalid-field message, not the empty one. A 7-character
        // comment also fails.
        if (entry.comment.length < 8) {
            map["comment"] = validErrorMessage
        }

        // False comes back only for a null entry. Otherwise the result is true or the exception.
        if (map.isNotEmpty())
            throw PaymentException.FormValidateException(map)
        else
            return map.isEmpty()
    }
}
