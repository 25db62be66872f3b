/*
 * As a (String) -> Unit callback, appends one Info row labelled with the currency transaction code
 * hint to the list it was built with.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class CurrencyTransactionCodeInfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    /**
     * Every call appends, so passing the same value twice gives duplicate rows.
     */
    override fun invoke(
        it: String
    ) {
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_currency_transaction_code_hint
                ),
                it
            )
        )
    }
}
