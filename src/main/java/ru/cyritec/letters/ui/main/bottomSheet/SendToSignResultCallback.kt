/*
 * Ends a send-to-sign request on the UI thread by hiding progress and toasting the returned
 * string. Unlike the refuse and remove callbacks, this one toasts an empty string too.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import android.widget.Toast

class SendToSignResultCallback(
    private val sheet: LettersDetailBottomSheet,
) : (String) -> Unit {

    override fun invoke(error: String) {
        sheet.activity?.runOnUiThread {
            hideProgressAndToastSign(sheet, error)
        }
    }

    companion object {

        fun hideProgressAndToastSign(
            sheet: LettersDetailBottomSheet,
            error: String,
        ) {
            sheet.setProgressVisibility(false)
            Toast.makeText(sheet.requireContext(), error, Toast.LENGTH_SHORT).show()
        }
    }
}
