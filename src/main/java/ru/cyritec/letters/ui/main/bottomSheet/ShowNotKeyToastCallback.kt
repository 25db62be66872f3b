/*
 * Hides progress and toasts the preset textNoKey. The text shown is always textNoKey, never the
 * error argument, and no switch to the UI thread is made.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import android.widget.Toast

class ShowNotKeyToastCallback(
    private val sheet: LettersDetailBottomSheet,
    private val textNoKey: String,
) : (String) -> Unit {

    override fun invoke(error: String) {
        sheet.setProgressVisibility(false)
        Toast.makeText(
            sheet.requireContext(),
            textNoKey,
            Toast.LENGTH_SHORT
        ).show()
    }
}
