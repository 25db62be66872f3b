/*
 * Turns loading off only if it was shown, then closes when the close button started this.
 */
package ru.cyritec.input_master.ui

suspend fun MasterFragment.endPurposeLoading(showLoading: Boolean, fromCloseButton: Boolean) {
    if (showLoading) setLoading(false)

    if (fromCloseButton) onClose(true)
}
