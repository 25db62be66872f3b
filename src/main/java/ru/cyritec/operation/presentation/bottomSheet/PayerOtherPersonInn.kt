/*
 * Turns the third party's INN text into a titled info row appended to the shared list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** ИНН третьего лица. **/
internal class PayerOtherPersonInn(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * Only the list and the view model are held, and the call keeps no state of its own, so
     * repeated calls just keep appending.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.operation_inn_other_person),
                description = it
            )
        )
    }
}
