/*
 * Validates one create-QR form item at a time, chosen by its id. Company and TSP lists need a
 * selected variant, and a mandatory sum must be non-empty and not zero. The other known fields
 * always pass.
 */
package ru.cyritec.sbp.data.qr

import ru.cyritec.base.domain.util.Validator
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem
import ru.cyritec.input_master_new.master.input_items.sum.SumInputItem

internal class ValidatorCreateQr : Validator<IInputItem> {
    private fun isValidCompany(entry: IInputItem): Boolean {
        // The cast assumes this item is a ListInputItem; any other type throws ClassCastException.
        val item = entry as ListInputItem
        return item.selectedVariant != null
    }

    private fun isValidSum(entry: IInputItem): Boolean {
        val item = entry as SumInputItem
        // Only the first check option decides whether the sum is mandatory, and an empty option
        // list throws NoSuchElementException.
        val isMandatory = item.checkOptions.first().mandatory
        return if (isMandatory) {
            // Zero is matched only as the formatted text "0,00", so a value such as "0" passes.
            item.value != "0,00" && item.value.isNotEmpty()
        } else {
            true
        }
    }

    private fun isValidTsp(entry: IInputItem): Boolean {
        val item = entry as ListInputItem
        return item.selectedVariant != null
    }

    override fun isValid(entry: IInputItem?): Boolean {
        // Fields without rules always pass; an unknown id (or no item) fails.
        if (entry == null) return false
        return when (entry.id) {
            "company" -> isValidCompany(entry)
            "tsp" -> isValidTsp(entry)
            "type" -> true
            "sum" -> isValidSum(entry)
            "purpose" -> true
            "validity" -> true
            else -> false
        }
    }
}
