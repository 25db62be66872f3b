/*
 * Callable that appends the other person's number under its resource title to the shared list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Номер. **/
internal class PayerOtherPersonNumber(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * The caller must keep the list reference it passed in, since the result appears only there
     * and nothing is returned.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.operation_number_other_person),
                description = it
            )
        )
    }
}
