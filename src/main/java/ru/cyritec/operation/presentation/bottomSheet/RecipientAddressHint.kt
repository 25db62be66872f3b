/*
 * Appends the recipient address hint text as a titled info row to a list shared with the caller.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Текст с инфо об адресе получателя. **/
internal class RecipientAddressHint(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * The title comes from item_recipient_address_hint via the view model's app, and the incoming
     * string, even if empty, fills the description.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.item_recipient_address_hint),
                description = it
            )
        )
    }
}
