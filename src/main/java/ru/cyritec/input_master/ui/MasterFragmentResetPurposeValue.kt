/*
 * Stores the purpose value in the input items, then requests a new purpose.
 */
package ru.cyritec.input_master.ui

import ru.cyritec.input_master.util.updatePurposeValue

fun MasterFragment.resetPurposeValue(value: String) {
    inputItemsInMaster.updatePurposeValue(value)
    getNewPurpose()
}
