/*
 * Returns a callback that writes each received INN into the caller's list as an Info row under the
 * other-person INN label.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal fun OperationBottomSheetViewModel.payerInfoOtherInnCallback(list: ArrayList<BaseItem>): (String) -> Unit =
    { inn: String ->
        list.add(
            BaseItem.Info(
                app.getString(R.string.operation_inn_other_person),
                inn
            )
        )
    }
