/*
 * Accepts a Qr whose name is under 140 characters. A null Qr or null name counts as empty and
 * passes.
 */
package ru.cyritec.sbp.data.qr

import ru.cyritec.base.domain.util.Validator
import ru.cyritec.sbp.domain.entity.Qr

internal class ValidatorUpdateQr : Validator<Qr> {
    override fun isValid(entry: Qr?): Boolean {
        return (entry?.name ?: "").count() < 140
    }
}
