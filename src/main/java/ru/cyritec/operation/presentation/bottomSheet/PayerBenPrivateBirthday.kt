/*
 * Appends a birthday row, titled from a string resource, to a caller-owned list of bottom-sheet
 * items.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Дата рождения. **/
internal class PayerBenPrivateBirthday(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * The list is changed in place rather than returned, so the caller sees the new row at its end
     * after the call.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.operation_ben_private_birthday),
                description = it
            )
        )
    }
}
