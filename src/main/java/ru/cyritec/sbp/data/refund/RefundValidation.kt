/*
 * Validates refund operations by accepting every entry, null included, without checking any field.
 */
package ru.cyritec.sbp.data.refund

import ru.cyritec.base.domain.util.Validator
import ru.cyritec.sbp.domain.entity.Operation

internal class RefundValidation : Validator<Operation> {
    override fun isValid(entry: Operation?): Boolean = true
}
