/*
 * Hides the item's progress on the master input view, then sets the callback as its listener, and
 * does nothing for a null item.
 */
package ru.cyritec.input_master.ui

import ru.cyritec.input_master.data.items.InnInputItem

suspend fun MasterFragment.hideLightProgressTask(
    item: InnInputItem?,
    callback: (() -> Unit)?
) {
    item?.updateShowHideProgress(
        binding.itemInputMaster,
        false
    )
    item?.setListener(
        binding.itemInputMaster,
        callback
    )
}
