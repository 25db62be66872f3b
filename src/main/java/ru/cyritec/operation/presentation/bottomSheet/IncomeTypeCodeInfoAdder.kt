/*
 * Acting as a (String) -> Unit, adds an Info row with the income type code hint and the received
 * code to the list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class IncomeTypeCodeInfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    override fun invoke(
        it: String
    ) {
        // The label string is resolved through model.app on every call.
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_income_type_code_hint
                ),
                it
            )
        )
    }
}
