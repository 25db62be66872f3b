/*
 * Same behaviour as PayerBenPrivateInn, including the identical operation_ben_private_inn title,
 * so its rows look the same.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** ИНН. **/
internal class PayerBenPrivateInn2(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * Invoking both this and PayerBenPrivateInn on one list yields two rows with equal titles, one
     * per call, in call order.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.operation_ben_private_inn),
                description = it
            )
        )
    }
}
