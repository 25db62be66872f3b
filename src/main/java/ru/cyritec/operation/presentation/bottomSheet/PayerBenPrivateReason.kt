/*
 * Adds the reason text as an info row to the list handed in at construction.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Основание. **/
internal class PayerBenPrivateReason(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * Nothing is checked or trimmed: whatever string arrives, blank included, becomes the
     * description of a fresh BaseItem.Info at the list's end.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.operation_ben_private_reason),
                description = it
            )
        )
    }
}
