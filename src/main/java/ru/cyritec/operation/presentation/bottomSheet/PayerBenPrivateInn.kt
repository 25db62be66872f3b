/*
 * Function object that records the given text under the private beneficiary INN title in a shared
 * item list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** ИНН. **/
internal class PayerBenPrivateInn(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * The title is looked up through the view model's app on every call, and the argument is
     * stored unchanged as the description.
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
