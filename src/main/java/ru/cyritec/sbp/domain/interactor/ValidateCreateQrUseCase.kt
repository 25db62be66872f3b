/*
 * Checks that every input item passes the validator, stopping at the first failure; an empty list
 * counts as valid.
 */
package ru.cyritec.sbp.domain.interactor

import ru.cyritec.base.domain.util.Validator
import ru.cyritec.input_master_new.master.input_items.base.IInputItem

class ValidateCreateQrUseCase(
    private val validator: Validator<IInputItem>
) {

    fun isValid(items: List<IInputItem>): Boolean {
        for (item in items) {
            if (!validator.isValid(item)) {
                return false
            }
        }
        return true
    }

}
