/*
 * As a (String) -> Unit, appends an Info row whose label is the contents operation hint and whose
 * value is the given text.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class RecipientInfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    override fun invoke(
        it: String
    ) {
        // The list is shared with the caller, who sees the new row straight away.
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_contents_operation_hint
                ),
                it
            )
        )
    }
}
