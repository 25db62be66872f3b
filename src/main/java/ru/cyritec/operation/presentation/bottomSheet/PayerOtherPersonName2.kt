/*
 * Behaves like PayerOtherPersonName and uses the same operation_name_other_person title for the
 * row it appends.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Наименование третьего лица. **/
internal class PayerOtherPersonName2(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * Calling both name callables on one list produces two rows with identical titles but possibly
     * different descriptions.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.operation_name_other_person),
                description = it
            )
        )
    }
}
