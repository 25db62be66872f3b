/*
 * Appends one Info row to the shared list, with the date 109 hint string as its label and the
 * passed text as its value.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class DateInfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    /**
     * The value is stored exactly as given.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_date_109_hint
                ),
                it
            )
        )
    }
}
