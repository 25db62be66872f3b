/*
 * Callback that appends an Info row pairing the uin code hint with the passed uin to the shared
 * list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class UinInfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    override fun invoke(
        uin: String
    ) {
        // Appending leaves earlier rows where they are.
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_uin_code_hint
                ),
                uin
            )
        )
    }
}
