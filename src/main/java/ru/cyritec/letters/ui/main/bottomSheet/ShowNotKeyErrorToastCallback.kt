/*
 * Shows the message given at construction as a short toast. It neither switches threads nor hides
 * progress.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import android.widget.Toast

class ShowNotKeyErrorToastCallback(
    private val sheet: LettersDetailBottomSheet,
    private val errorNoKey: String,
) : () -> Unit {

    override fun invoke() {
        Toast.makeText(
            sheet.requireContext(),
            errorNoKey,
            Toast.LENGTH_SHORT
        ).show()
    }
}
