/*
 * Adds an Info row labelled with the status 101 hint and holding the given status to the list it
 * shares with its creator.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R

internal class StatusInfoAdder(
    private val list: ArrayList<BaseItem>,
    private val model: OperationBottomSheetViewModel
) : (String) -> Unit {
    /**
     * Duplicates are not filtered.
     */
    override fun invoke(it: String) {
        list.add(
            BaseItem.Info(
                model.app.getString(
                    R.string.item_requisite_status_101_hint
                ),
                it
            )
        )
    }
}
