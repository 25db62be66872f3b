/*
 * Callback contract a bottom sheet uses to report user events; only onDialogCreated must be
 * implemented, and every other handler has an empty default body to override as needed.
 */
package ru.cyritec.mobile.kit.ui.bottom.details

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem

interface OperationBottomSheetListener {

    fun onDialogCreated()

    fun onAction(action: BaseItem.Buttons.Action) {}

    fun onHeaderClicked(id: String) {}

    fun onAttachClicked(attachment: BaseItem.Attachments.Attachment?) {}

    fun onDownloadAllClicked() {}

    fun onDownloadAllCancelClicked() {}

    fun onAddAttach() {}

    fun onDeleteAttach(name: String) {}

    fun onLightClicked() {}

    fun onLinkedDocumentClick(documentId: Long) {}
}
