/*
 * Handles the result of a sign removal on the UI thread. Progress is hidden first. An empty error
 * is treated as success, which calls the list update with false and dismisses the sheet.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import android.widget.Toast

class RemoveSignErrorCallback(
    private val sheet: LettersDetailBottomSheet,
) : (String) -> Unit {

    override fun invoke(error: String) {
        sheet.activity?.runOnUiThread {
            hideProgressAndHandleRemoval(sheet, error)
        }
    }

    companion object {

        fun hideProgressAndHandleRemoval(
            sheet: LettersDetailBottomSheet,
            error: String,
        ) {
            sheet.setProgressVisibility(false)
            // If needUpdateLettersCallback is null, the sheet still closes. Non-empty text becomes
            // a short toast instead.
            if (error.isEmpty()) {
                sheet.needUpdateLettersCallback?.invoke(false)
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
