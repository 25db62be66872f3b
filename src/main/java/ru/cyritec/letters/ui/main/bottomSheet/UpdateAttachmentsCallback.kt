/*
 * Asks the view model to reload attachments for the sheet's current letter, passed as is even when
 * null.
 */
package ru.cyritec.letters.ui.main.bottomSheet

class UpdateAttachmentsCallback(
    private val sheet: LettersDetailBottomSheet,
) : () -> Unit {

    override fun invoke() {
        sheet.viewModel.updateAttachments(sheet.letter)
    }
}
