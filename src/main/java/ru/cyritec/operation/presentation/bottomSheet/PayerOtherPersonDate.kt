/*
 * Callable adding a date row for the other person to the bottom-sheet item list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Дата. **/
internal class PayerOtherPersonDate(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * The date string is shown as given, with no parsing or formatting here, so its format is set
     * by whoever calls.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.operation_date_other_person),
                description = it
            )
        )
    }
}
