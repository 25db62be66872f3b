/*
 * Hides progress, then calls the sheet's openNoKeyDoneDialog, directly on the calling thread.
 */
package ru.cyritec.letters.ui.main.bottomSheet

class OpenNoKeyDoneCallback(
    private val sheet: LettersDetailBottomSheet,
) : () -> Unit {

    override fun invoke() {
        sheet.setProgressVisibility(false)
        sheet.openNoKeyDoneDialog()
    }
}
