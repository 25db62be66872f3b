/*
 * Failure callback for letter edits such as adding an attachment. On the UI thread it hides the
 * progress shown before the request and passes the message to the sheet's edit-error display.
 */
package ru.cyritec.letters.ui.main.bottomSheet

class ShowEditLetterErrorCallback(
    private val sheet: LettersDetailBottomSheet,
) : (String) -> Unit {

    override fun invoke(errorMessage: String) {
        sheet.activity?.runOnUiThread {
            hideProgressAndShowError(sheet, errorMessage)
        }
    }

    companion object {

        fun hideProgressAndShowError(
            sheet: LettersDetailBottomSheet,
            errorMessage: String,
        ) {
            sheet.setProgressVisibility(false)
            sheet.showEditLetterError(errorMessage)
        }
    }
}
