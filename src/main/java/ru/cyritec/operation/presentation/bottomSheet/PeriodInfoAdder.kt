/*
 * Appends one Info row pairing the period 107 hint with the given period string to the list given
 * at construction.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class PeriodInfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    /**
     * The period string is shown exactly as passed.
     */
    override fun invoke(period: String) {
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_period_107_hint
                ),
                period
            )
        )
    }
}
