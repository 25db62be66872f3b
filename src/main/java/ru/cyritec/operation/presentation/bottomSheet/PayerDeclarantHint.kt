/*
 * Wraps the declarant hint string as a titled info row and appends it to a shared list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Текст с инфо о декларанте. **/
internal class PayerDeclarantHint(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * Because the class implements (String) -> Unit, an instance can be passed anywhere a string
     * callback is expected, and each call adds one row.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.item_requisite_declarant_hint),
                description = it
            )
        )
    }
}
