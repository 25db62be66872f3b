/*
 * Callback that adds one Info row to the shared list, labelled by the kbk 104 hint resource and
 * showing the passed value.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class Kbk104InfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    /**
     * Changes the list owned by its creator and returns nothing.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_kbk_104_hint
                ),
                it
            )
        )
    }
}
