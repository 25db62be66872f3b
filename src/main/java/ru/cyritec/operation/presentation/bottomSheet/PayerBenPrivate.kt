/*
 * Callable that turns one string into a labelled info row and appends it to a list it shares with
 * its creator.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Бенефициар — физическое лицо. **/
internal class PayerBenPrivate(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * Each call adds a new item at the end of the list, so calling twice gives two rows, and an
     * empty string still produces a row.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.operation_ben_private),
                description = it
            )
        )
    }
}
