/*
 * Hides the sheet's progress indicator on the UI thread, and does nothing once the sheet is no
 * longer attached to an activity.
 */
package ru.cyritec.letters.ui.main.bottomSheet

class HideProgressAfterDeleteCallback(
    private val sheet: LettersDetailBottomSheet,
) : () -> Unit {

    override fun invoke() {
        sheet.activity?.runOnUiThread {
            hideProgress(sheet)
        }
    }

    companion object {

        fun hideProgress(
            sheet: LettersDetailBottomSheet,
        ) {
            sheet.setProgressVisibility(false)
        }
    }
}
