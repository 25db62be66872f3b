/*
 * Adds the other person's KPP as an info row to a list owned by the caller.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** КПП. **/
internal class PayerOtherPersonKpp(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * One BaseItem.Info is built per call, pairing the operation_kpp_other_person title with the
     * passed value.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.operation_kpp_other_person),
                description = it
            )
        )
    }
}
