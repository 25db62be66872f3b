/*
 * Hides the sheet's progress when an operation finishes. It posts to the UI thread and skips the
 * work when the sheet has no activity.
 */
package ru.cyritec.letters.ui.main.bottomSheet

class HideProgressCallback(
    private val sheet: LettersDetailBottomSheet,
) : () -> Unit {

    override fun invoke() {
        sheet.activity?.runOnUiThread {
            hideProgress(sheet)
        }
    }

    companion object {

        fun hideProgress(sheet: LettersDetailBottomSheet) {
            sheet.setProgressVisibility(false)
        }
    }
}
