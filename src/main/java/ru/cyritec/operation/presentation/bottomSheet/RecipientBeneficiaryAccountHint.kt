/*
 * Turns the recipient account hint text into a titled row appended to the shared bottom-sheet
 * list.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

/** Текст с инфо о счёте получателя. **/
internal class RecipientBeneficiaryAccountHint(
    private val list: ArrayList<BaseItem>,
    private val viewModel: OperationBottomSheetViewModel
) : (String) -> Unit {

    /**
     * The argument becomes the description word for word, while the label comes from
     * item_requisite_beneficiary_account_hint, looked up on each call.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                title = viewModel.app.getString(R.string.item_requisite_beneficiary_account_hint),
                description = it
            )
        )
    }
}
