/*
 * Returns a callback that appends one Info row, labelled with the payer KPP hint string, to the
 * shared list per value received.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal fun OperationBottomSheetViewModel.payerInfoKppHintCallback(list: ArrayList<BaseItem>): (String) -> Unit =
    { kpp: String ->
        list.add(
            BaseItem.Info(
                app.getString(R.string.item_payer_kpp_hint),
                kpp
            )
        )
    }
