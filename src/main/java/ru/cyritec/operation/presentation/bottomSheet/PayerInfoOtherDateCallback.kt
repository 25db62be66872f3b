/*
 * Returns a callback that appends an Info row with the other-person date label and the given date
 * to the caller's list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal fun OperationBottomSheetViewModel.payerInfoOtherDateCallback(list: ArrayList<BaseItem>): (String) -> Unit =
    { date: String ->
        list.add(
            BaseItem.Info(
                app.getString(R.string.operation_date_other_person),
                date
            )
        )
    }
