/*
 * Receives a success flag and a message id. It returns the fragment to DONE status, then either
 * leaves the screen or shows a success or error message.
 */
package ru.cyritec.signing_documents.presentation.fragment

import ru.cyritec.base.ui.Status

internal class TemplateNameCallback(
    private val fragment: SigningDocumentsFragment
) : (Boolean, Int) -> Unit {
    override fun invoke(isSuccess: Boolean, message: Int) {
        fragment.changeStatus(Status.DONE)
        // Leaving takes priority: when nothing is processing and no data remains, the screen
        // closes and the message is never shown.
        if (!fragment.viewModel.isOperationProcessing && fragment.viewModel.isEmptyData()) {
            fragment.activity?.onBackPressed()
            return
        }
        if (isSuccess) {
            fragment.binding.bmMessage.showSuccessMessage(message)
        } else {
            fragment.binding.bmMessage.showErrorMessage(message)
        }
    }
}
