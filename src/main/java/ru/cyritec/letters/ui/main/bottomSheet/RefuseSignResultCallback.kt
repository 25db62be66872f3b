/*
 * Handles the result of refusing to sign, on the UI thread. It first hides progress. An empty
 * error string counts as success: the letters list is asked to update with true and the sheet
 * closes.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import android.widget.Toast

class RefuseSignResultCallback(
    private val sheet: LettersDetailBottomSheet,
) : (String) -> Unit {

    override fun invoke(error: String) {
        sheet.activity?.runOnUiThread {
            hideProgressAndHandleRefuse(sheet, error)
        }
    }

    companion object {

        fun hideProgressAndHandleRefuse(
            sheet: LettersDetailBottomSheet,
            error: String,
        ) {
            sheet.setProgressVisibility(false)
            // Any non-empty text is shown as a short toast, and the sheet stays open.
            if (error.isEmpty()) {
                sheet.needUpdateLettersCallback?.invoke(true)
                sheet.dismiss()
            } else {
                Toast.makeText(
                    sheet.requireContext(),
                    error,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
