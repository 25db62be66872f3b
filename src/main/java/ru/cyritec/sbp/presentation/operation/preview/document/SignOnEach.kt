/*
 * Passes each signed document to the view model to check its status.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import ru.cyritec.sbp.domain.entity.Document

class SignOnEach(private val viewModel: SbpDocumentBottomSheetViewModel) {

    suspend operator fun invoke(document: Document) {
        viewModel.checkStatusDocument(document)
    }
}
