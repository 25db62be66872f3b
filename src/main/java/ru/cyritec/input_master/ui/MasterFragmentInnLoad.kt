/*
 * Ends an INN load by hiding the progress view, showing the auto checkbox again and passing the
 * result to the current item only if it is an InnInputItem.
 */
package ru.cyritec.input_master.ui

import androidx.core.view.isVisible

import ru.cyritec.input_master.data.items.InnInputItem

fun MasterFragment.onUpdateInnLoaded(ok: Boolean) {
    if (!ok) showErrorCheckInnData()
    with(binding.itemInputMaster) {
        // A failed load also clears the auto checkbox.
        if (!ok) chbAuto.isChecked = false
        clProgress.isVisible = false
        chbAuto.isVisible = true
    }
    (getCurrentItem() as? InnInputItem)?.updateLoadedData(binding.itemInputMaster, ok)
}
