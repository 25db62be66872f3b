/*
 * Appends the other person's address, under its resource title, as one info item in a caller-held
 * list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Адрес. **/
internal class PayerOtherPersonAddress(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * Rows build up in the order these callables are invoked, since list.add always inserts at the
     * end of the ArrayList.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.operation_address_other_person),
                description = it
            )
        )
    }
}
