/*
 * Wraps expanding the sheet's content view as a no-argument function.
 */
package ru.cyritec.letters.ui.main.bottomSheet

class ExpandContentCallback(
    private val sheet: LettersDetailBottomSheet,
) : () -> Unit {

    override fun invoke() {
        sheet.expandContentView()
    }
}
