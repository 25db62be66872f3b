/*
 * Recipient list step that sets up the attachment picker when Next is pressed and then lets the
 * base list step decide what happens. The picker's contract gets server-side restrictions, the
 * view model's allowed extensions and its size limit. Each setting is skipped if the launcher is
 * null or its contract is not a ChooseDocumentResultContract.
 */
package ru.cyritec.letters.ui.createLetter

import java.util.ArrayList

import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.input_items.attachment.AttachmentRestrictionsGroup
import ru.cyritec.input_master_new.master.input_items.attachment.ChooseDocumentResultContract
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem

class CreateLetterRecipientInputItem(
    private val viewModel: CreateLetterViewModel
) : ListInputItem("recipientInputItem") {

    override fun onNextButtonAction(inputItems: ArrayList<IInputItem>, activity: NewMasterActivity): Boolean {
        (viewModel.attachmentInputItem.chooseDocumentLauncher?.contract as? ChooseDocumentResultContract)
            ?.restrictions = AttachmentRestrictionsGroup.SERVER

        (viewModel.attachmentInputItem.chooseDocumentLauncher?.contract as? ChooseDocumentResultContract)
            ?.extensions = viewModel.extensions

        (viewModel.attachmentInputItem.chooseDocumentLauncher?.contract as? ChooseDocumentResultContract)
            ?.totalSize = viewModel.maxSizeMB

        // The base result is returned unchanged, so the picker settings stay applied even when the
        // base step refuses to advance.
        return super.onNextButtonAction(inputItems, activity)
    }
}
