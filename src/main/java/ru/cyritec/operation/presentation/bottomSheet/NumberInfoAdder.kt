/*
 * Appends an Info row labelled with the number 108 hint and carrying the given text to the list
 * passed in at construction.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class NumberInfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    override fun invoke(
        it: String
    ) {
        // No check is made for empty text.
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_number_108_hint
                ),
                it
            )
        )
    }
}
