/*
 * Adds the recipient KPP hint text as a titled info row to the shared list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Текст с инфо о кпп. **/
internal class RecipientKppHint(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel,
) : (String) -> Unit {

    /**
     * The kpp argument is stored as the row's description without checks, and the row lands after
     * any items already in the list.
     */
    override fun invoke(kpp: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.item_recipient_kpp_hint),
                description = kpp
            )
        )
    }
}
