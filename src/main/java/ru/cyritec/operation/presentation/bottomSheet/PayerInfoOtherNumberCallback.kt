/*
 * Returns a callback that appends an Info row with the other-person number label; it adds to the
 * caller's list itself, not a copy.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal fun OperationBottomSheetViewModel.payerInfoOtherNumberCallback(list: ArrayList<BaseItem>): (String) -> Unit =
    { number: String ->
        list.add(
            BaseItem.Info(
                app.getString(R.string.operation_number_other_person),
                number
            )
        )
    }
