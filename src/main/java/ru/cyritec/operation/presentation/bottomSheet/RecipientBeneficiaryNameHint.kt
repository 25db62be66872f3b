/*
 * Appends the recipient name hint as an info row, using a resource title, to a list held by the
 * caller.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Текст с инфо о наименовании получателя. **/
internal class RecipientBeneficiaryNameHint(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * The view model serves only as the route to the app for the string lookup, and the row itself
     * goes straight into the list given at construction.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.item_requisite_beneficiary_name_hint),
                description = it
            )
        )
    }
}
