/*
 * Reports a failed attachment delete. On the UI thread it hides progress and shows the error as a
 * short toast. Nothing runs if the sheet has lost its activity.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import android.widget.Toast

class ShowDeleteAttachErrorCallback(
    private val sheet: LettersDetailBottomSheet,
) : (String) -> Unit {

    override fun invoke(error: String) {
        sheet.activity?.runOnUiThread {
            hideProgressAndToast(sheet, error)
        }
    }

    companion object {

        fun hideProgressAndToast(
            sheet: LettersDetailBottomSheet,
            error: String,
        ) {
            sheet.setProgressVisibility(false)
            Toast.makeText(sheet.requireContext(), error, Toast.LENGTH_SHORT).show()
        }
    }
}
