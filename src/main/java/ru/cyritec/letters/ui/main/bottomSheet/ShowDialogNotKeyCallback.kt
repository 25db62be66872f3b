/*
 * Opens the sheet's no-key dialog with the message fixed when the callback was built.
 */
package ru.cyritec.letters.ui.main.bottomSheet

class ShowDialogNotKeyCallback(
    private val sheet: LettersDetailBottomSheet,
    private val msg: String,
) : () -> Unit {

    override fun invoke() {
        sheet.showDialogNotKey(msg)
    }
}
