/*
 * Adds one Info row, labelled with the uip code hint and holding the given uip, to the list kept
 * from construction.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class UipInfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    override fun invoke(
        uip: String
    ) {
        // Returns nothing; its only effect is the change to the list.
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_uip_code_hint
                ),
                uip
            )
        )
    }
}
