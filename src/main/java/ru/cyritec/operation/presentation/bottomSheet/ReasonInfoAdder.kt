/*
 * Callback that adds an Info row labelled with the reason 106 hint and holding the passed value to
 * the shared list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class ReasonInfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    /**
     * Rows build up in call order.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_reason_106_hint
                ),
                it
            )
        )
    }
}
