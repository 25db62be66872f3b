/*
 * Adds the recipient bank hint as an info item at the end of the supplied list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Текст с инфо о банке получателя. **/
internal class RecipientBankHint(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * Each invocation creates and appends a new BaseItem.Info and never replaces earlier rows, so
     * duplicates are possible.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.item_recipient_bank_hint),
                description = it
            )
        )
    }
}
