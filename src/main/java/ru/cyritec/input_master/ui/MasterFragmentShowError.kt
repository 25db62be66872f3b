/*
 * Sets the error text on the item, which must be a CommonInputItem or the cast throws, then passes
 * it to updateInMaster with false.
 */
package ru.cyritec.input_master.ui

import ru.cyritec.input_master.data.items.CommonInputItem
import ru.cyritec.input_master.data.items.IInputItem

fun MasterFragment.showItemError(currentItem: IInputItem, errorMessage: String) {
    (currentItem as CommonInputItem).error = errorMessage
    updateInMaster(currentItem, false)
}
