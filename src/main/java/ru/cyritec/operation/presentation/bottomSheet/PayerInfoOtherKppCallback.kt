/*
 * Returns a callback that writes each received KPP into the caller's list as an Info row under the
 * other-person KPP label.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal fun OperationBottomSheetViewModel.payerInfoOtherKppCallback(list: ArrayList<BaseItem>): (String) -> Unit =
    { kpp: String ->
        list.add(
            BaseItem.Info(
                app.getString(R.string.operation_kpp_other_person),
                kpp
            )
        )
    }
