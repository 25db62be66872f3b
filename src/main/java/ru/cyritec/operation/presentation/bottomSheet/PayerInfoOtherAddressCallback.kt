/*
 * Returns a callback that adds an Info row pairing the other-person address label with each
 * address it receives, in call order.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal fun OperationBottomSheetViewModel.payerInfoOtherAddressCallback(list: ArrayList<BaseItem>): (String) -> Unit =
    { address: String ->
        list.add(
            BaseItem.Info(
                app.getString(R.string.operation_address_other_person),
                address
            )
        )
    }
