/*
 * After a sign removal, on the UI thread, asks the letters list to update with true and shows the
 * removal result dialog. Progress is left as it is.
 */
package ru.cyritec.letters.ui.main.bottomSheet

class RemoveSignResultCallback(
    private val sheet: LettersDetailBottomSheet,
) : () -> Unit {

    override fun invoke() {
        sheet.activity?.runOnUiThread {
            notifyAndShowRemoveResult(sheet)
        }
    }

    companion object {

        fun notifyAndShowRemoveResult(
            sheet: LettersDetailBottomSheet,
        ) {
            sheet.needUpdateLettersCallback?.invoke(true)
            sheet.showRemoveSignResultDialog()
        }
    }
}
