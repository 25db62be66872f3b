/*
 * Returns a callback that appends the received value to the caller's list as an Info row labelled
 * by operation_ben_private; duplicates are not filtered.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal fun OperationBottomSheetViewModel.payerInfoPrivateCallback(list: ArrayList<BaseItem>): (String) -> Unit =
    { privateKey: String ->
        list.add(
            BaseItem.Info(
                app.getString(R.string.operation_ben_private),
                privateKey
            )
        )
    }
