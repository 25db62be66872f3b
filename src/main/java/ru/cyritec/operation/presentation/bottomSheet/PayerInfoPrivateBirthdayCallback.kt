/*
 * Returns a callback that appends the received birthday to the caller's list as an Info row
 * labelled by operation_ben_private_birthday, once per call.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal fun OperationBottomSheetViewModel.payerInfoPrivateBirthdayCallback(list: ArrayList<BaseItem>): (String) -> Unit =
    { birthday: String ->
        list.add(
            BaseItem.Info(
                app.getString(R.string.operation_ben_private_birthday),
                birthday
            )
        )
    }
