/*
 * As a (String) -> Unit, appends an Info row with the unk hint label and the received value to the
 * shared list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class UnkInfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    /**
     * The text is added unchanged.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_unk_hint
                ),
                it
            )
        )
    }
}
