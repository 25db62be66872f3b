/*
 * Callback that appends an Info row pairing the period 107 hint label with the given custom code
 * to the list it was built with.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class CustomCodeInfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    /**
     * Rows appear in the order of calls.
     */
    override fun invoke(customCode: String) {
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_period_107_hint
                ),
                customCode
            )
        )
    }
}
