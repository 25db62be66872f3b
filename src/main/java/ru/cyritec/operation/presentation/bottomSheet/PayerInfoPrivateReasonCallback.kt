/*
 * Returns a callback that appends the received reason as an Info row labelled by
 * operation_ben_private_reason; each call adds another row, even for repeats.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal fun OperationBottomSheetViewModel.payerInfoPrivateReasonCallback(list: ArrayList<BaseItem>): (String) -> Unit =
    { reason: String ->
        list.add(
            BaseItem.Info(
                app.getString(R.string.operation_ben_private_reason),
                reason
            )
        )
    }
